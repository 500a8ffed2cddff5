package app.update4;

/**
 * Texts, download link and show, retry and dismiss actions of an update prompt.
 */
public interface UpdateActions {

    String getTitle();

    void show();

    String getMessage();

    void retry();

    String getButtonText();

    String getDownloadUrl();

    void dismiss();

    /**
     * Runs the start-up work that waits for the user's consent; asked for again while the
     * start-up config is still missing.
     */
    void initialize();

    /**
     * Runs once, before the app backend's base url is read.
     */
    void initBrowserDomain();

}
