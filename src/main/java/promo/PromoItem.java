package promo;

/**
 * A promoted app: its title, preview image and store package.
 */
public final class PromoItem {
    public final String title;
    public final String imageUrl;
    public final String link;

    public PromoItem(String title, String imageUrl, String link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
    }
}
