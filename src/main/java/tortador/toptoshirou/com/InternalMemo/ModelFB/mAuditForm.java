/*
 * Describes a form template by name, description, total score, start and end times as longs, an
 * active flag, and its list of Question entries.
 */
package tortador.toptoshirou.com.InternalMemo.ModelFB;

import java.util.ArrayList;

public class mAuditForm {

    public String TemplateName;
    public String TemplateDescription;
    public int TotalScore;
    public long StartDate;
    public long EndDate;
    public boolean isActive;
    public ArrayList<Question> Question;
}
