package com.talvono.browser.oversea.search.qr

import android.Manifest
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.homeAfterConsent
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.selector.selectedTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicBoolean
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.talvono.browser.oversea.base.BaseAppInstance
import javax.imageio.ImageIO

/** The home search bar's QR icon opens the scanner; the camera films an image file. */
@RunWith(RobolectricTestRunner::class)
class QrFragmentTest {

    @After
    fun noCamera() {
        System.clearProperty("browser.camera.image")
    }

    /** A picture of a QR code holding [text], or of no code. */
    private fun picture(text: String?): File {
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 300, 300) }
        val picture = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) picture.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else 0xffffff)
        val file = File.createTempFile("qr-scan", ".png").apply { deleteOnExit() }
        ImageIO.write(picture, "png", file)
        return file
    }

    /**
     * Films a QR code holding [text] from home's QR icon, after filming [first] for a while when given;
     * the url of the selected tab once [done] says so.
     */
    private fun scan(text: String, first: File? = null, done: (String?) -> Boolean): String? {
        System.setProperty("browser.camera.image", (first ?: picture(text)).path)
        // A new install: consent fetches the start-up config, whose engines search the words.
        BaseAppInstance.configSharedPreferences.edit().clear().commit()
        ReflectionHelpers.getStaticField<AtomicBoolean>(ThirdPartyUtils::class.java, "initialized").set(false)
        val activity = homeAfterConsent()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        repeat(400) { if (BaseAppInstance.baseAppViewModel.startupConfig == null) Thread.sleep(50) }
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.search_qr_scan).performClick()
        if (first != null) {
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertTrue(activity.navHost.childFragmentManager.primaryNavigationFragment is QrFragment)
            assertEquals(null, activity.components.core.store.state.selectedTab)
            System.setProperty("browser.camera.image", picture(text).path)
        }
        var loaded: String? = null
        repeat(200) {
            if (!done(loaded)) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                loaded = activity.components.core.store.state.selectedTab?.content?.url
            }
        }
        return loaded
    }

    @Test
    fun aQrCodeWithAUrlLoadsThatUrlInTheSelectedTab() {
        val url = "http://127.0.0.1:9/scanned.html"
        assertEquals(url, scan(url) { it == url })
    }

    @Test
    fun aQrCodeWithWordsSearchesThem() {
        val loaded = scan("hello qr words") { it != null }
        assertTrue(loaded, loaded!!.contains("q=hello%20qr%20words"))
    }

    @Test
    fun aPictureWithNoCodeKeepsScanningUntilACodeIsFilmed() {
        val url = "http://127.0.0.1:9/later.html"
        assertEquals(url, scan(url, picture(null)) { it == url })
    }

    @Test
    fun aRefusedCameraShowsTheMessageAndTheRetryButton() {
        val activity = homeAfterConsent()
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)

        activity.findViewById<android.view.View>(R.id.search_qr_scan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The hint dialog before the system's request: its negative button refuses.
        val hint = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.Dialog
        hint.findViewById<android.view.View>(R.id.negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.camera_permissions_needed_message2), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<android.view.View>(R.id.button).isShown)
    }
}
