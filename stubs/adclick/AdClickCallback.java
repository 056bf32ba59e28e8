// Stand-in for the ads SDK's ad-click listener interface (play-services-ads is not served here).
package adclick;

/**
 * Told when an ad is clicked.
 */
public interface AdClickCallback {
    void onAdClicked();
}
