// Stand-in for Traxnet SDK: banner sizes in dp. Not the real SDK.
package ee.traxnet.sdk.bannerads;

public enum TraxnetBannerType {
    BANNER_320x50(320, 50),
    BANNER_320x100(320, 100),
    BANNER_250x250(250, 250),
    BANNER_300x250(300, 250),
    BANNER_468x60(468, 60),
    BANNER_728x90(728, 90);

    final int width;
    final int height;

    TraxnetBannerType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
