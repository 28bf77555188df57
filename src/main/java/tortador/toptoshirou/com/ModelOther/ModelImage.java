package tortador.toptoshirou.com.ModelOther;

/**
 * An image shown on the plot's map page: its name and URL.
 */
public class ModelImage {

    private String Name;
    private String ImageUrl;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
