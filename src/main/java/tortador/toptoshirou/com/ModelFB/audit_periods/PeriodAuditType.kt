/*
 * Pairs an optional inspection record and an optional productivity record, both nested types of
 * InputAuditPeriod4, each defaulting to null.
 */
package tortador.toptoshirou.com.ModelFB.audit_periods

import tortador.toptoshirou.com.audit.InputAuditPeriod4

data class PeriodAuditType(
        var inspection: InputAuditPeriod4.ModelP4Inspection? = null,
        var productivity: InputAuditPeriod4.ModelP4Productivity? = null
)
