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

}
