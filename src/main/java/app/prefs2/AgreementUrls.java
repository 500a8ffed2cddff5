package app.prefs2;

import com.talvono.browser.oversea.base.BaseAppInstance;

public final class AgreementUrls {

    /**
     * Fixed at class load. The isInitialized results are discarded, so each field has the same
     * value whatever the init state.
     */
    public static final int POLICY_VERSION;

    public static final String PRIVACY_POLICY_URL;

    public static final String USER_AGREEMENT_URL;

    static {
        BaseAppInstance.INSTANCE.isInitialized().get();
        POLICY_VERSION = 1;
        BaseAppInstance.INSTANCE.isInitialized().get();
        PRIVACY_POLICY_URL = "https://docs.example/activity/browser/lite/privacy_policy.html";
        BaseAppInstance.INSTANCE.isInitialized().get();
        USER_AGREEMENT_URL = "https://docs.example/activity/browser/lite/user_agreement.html";
    }
}
