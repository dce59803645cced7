/*
 * Robolectric tests for the person page, the follow and fan lists, QR cards and QR scanning, each
 * run against the test server. Accounts and relations are made through the API with small helpers,
 * then a screen is opened and its views are checked or tapped. The scan helper builds a real QR
 * image with ZXing, points the capture screen at it through the lapple.device.picture property,
 * and hands the scan result back to the home screen. The test then checks which activity the home
 * screen started.
 */
package com.rennetra.lapple.persimmon.project.user;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.mine.activity.FollowFansActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.QrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.znq.zbarcode.CaptureActivity;
import io.rong.imkit.ConversationActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A person's home page, my follows and fans, scanning a QR code, a QR card. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * A fresh ServerRule for each test keeps accounts and follows from carrying over between
     * tests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Creates an account without logging it in and sets its display name, so list rows can be
     * found by that name.
     */
    private static JsonObject named(String mobile, String name) throws Exception {
        JsonObject session = account(mobile);
        post("user/info/modify", "access_token", token(session), "user_name", name);
        return session;
    }

    private static JsonObject info(JsonObject me, String userId) throws Exception {
        return post("user/info", "access_token", token(me), "user_id", userId).getAsJsonObject("data");
    }

    @Test
    public void aPersonsHomePage_followChatAndBlacklist() throws Exception {
        JsonObject other = named("13800000011", "柿子友");
        post("user/info/modify", "access_token", token(other), "sex", "男", "birthday", "1952-03-01");
        String id = other.get("user_id").getAsString();
        JsonObject me = loggedIn("13800000012");
        // user_id is sent as an int extra, so the string id is parsed first.
        UserDetailHomeActivity home = open(intent(UserDetailHomeActivity.class).putExtra("user_id", Integer.parseInt(id)));
        assertEquals("柿子友", text(home, R.id.tv_name));
        // tv_addr shows ♂ for 男 followed by the age in whole years from the birthday to today, so
        // the expected age is worked out at run time rather than fixed.
        assertEquals("♂" + java.time.Period.between(java.time.LocalDate.of(1952, 3, 1), java.time.LocalDate.now()).getYears(), text(home, R.id.tv_addr));

        tap(home, R.id.tv_guanzhu);
        // After tapping follow, the server reports is_watched as 1 for this viewer.
        assertEquals(1, info(me, id).get("is_watched").getAsInt());

        tap(home, R.id.tv_jingdetail_chat);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // Chat targets the other user's open_id, not their numeric user_id.
        assertEquals(other.get("open_id").getAsString(), chat.getStringExtra("targetId"));

        tap(home, R.id.iv_right);
        ListView menu = popup().findViewById(R.id.lv_menu);
        // Item 2 of the popup menu is the blacklist entry; settle then waits for its request so
        // the toast and list can be checked.
        menu.performItemClick(null, 2, 2);
        ServerRule.settle();
        assertEquals("已加入黑名单", toast());
        assertEquals(1, post("user/blacklist/list", "access_token", token(me), "page", "1", "page_size", "10")
                .getAsJsonObject("data").getAsJsonArray("black_list").size());
    }

    @Test
    public void aPageOpenedByAnUnknownOpenIdIgnoresChatAndMoreActivities() throws Exception {
        loggedIn("13800000022");
        // The page is opened by an openid the server does not know, so it loads no user.
        UserDetailHomeActivity home = open(intent(UserDetailHomeActivity.class).putExtra("openid", "nobody"));
        assertEquals("没有这个用户", toast());
        tap(home, R.id.tv_jingdetail_chat);
        tap(home, R.id.tv_jingdetail_lookmoredongt);
        // With no user loaded, neither chat nor more activities starts anything.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static void watch(JsonObject who, JsonObject whom) throws Exception {
        post("user/watch", "access_token", token(who), "user_id", whom.get("user_id").getAsString(), "operation", "watch");
    }

    @Test
    public void myFollowsAndFans() throws Exception {
        JsonObject me = loggedIn("13800000013");
        watch(me, named("13800000014", "关注甲"));
        watch(me, named("13800000015", "关注乙"));
        watch(named("13800000016", "粉丝丙"), me);
        watch(named("13800000017", "粉丝丁"), me);
        // One screen holds both lists, so from=follow still fills the fans list below.
        FollowFansActivity lists = open(intent(FollowFansActivity.class).putExtra("from", "follow"));
        ViewGroup follows = lists.findViewById(R.id.rv_followlistlistrecycleview);
        assertNotNull(find(follows, "关注甲"));
        assertNotNull(find(follows, "关注乙"));
        ViewGroup fans = lists.findViewById(R.id.rv_fans);
        assertNotNull(find(fans, "粉丝丙"));
        assertNotNull(find(fans, "粉丝丁"));
    }

    @Test
    public void myFollowsAndFansEmptyOnRefreshOnceAllAreGone() throws Exception {
        JsonObject me = loggedIn("13800000019");
        JsonObject followed = named("13800000020", "关注戊"), fan = named("13800000021", "粉丝己");
        watch(me, followed);
        watch(fan, me);
        FollowFansActivity lists = open(intent(FollowFansActivity.class).putExtra("from", "follow"));
        // Both relations are removed only after the screen has loaded them, so the lists hold
        // stale rows until refreshed.
        post("user/watch", "access_token", token(me), "user_id", followed.get("user_id").getAsString(), "operation", "unwatch");
        post("user/watch", "access_token", token(fan), "user_id", me.get("user_id").getAsString(), "operation", "unwatch");
        ((in.srain.cube.views.ptr.PtrFrameLayout) lists.findViewById(R.id.ptr_followlistlistframelayout)).autoRefresh();
        ((in.srain.cube.views.ptr.PtrFrameLayout) lists.findViewById(R.id.ptr_fans)).autoRefresh();
        // Waits for both refresh requests to finish.
        ServerRule.settle();
        // Zero rows means a refresh replaces the list, leaving it empty when the server returns
        // nothing.
        assertEquals(0, ((RecyclerView) lists.findViewById(R.id.rv_followlistlistrecycleview)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) lists.findViewById(R.id.rv_fans)).getAdapter().getItemCount());
    }

    @Test
    public void myQrCardSaved() throws Exception {
        JsonObject me = loggedIn("13800000018");
        post("user/info/modify", "access_token", token(me), "user_name", "二维码主人", "avatar", "@face.png");
        QrCodeActivity card = open(intent(QrCodeActivity.class).putExtra("user_id", me.get("user_id").getAsInt()));
        assertEquals("二维码主人", text(card, R.id.tv_name));
        // an avatar that fails to load: the card shows the QR code without it
        for (HashMap<String, Object> user : stored("user")) {
            if (me.get("user_id").getAsInt() == ((Number) user.get("id")).intValue()) user.put("avatar_url", "http://api.example/files/gone.png");
        }
        QrCodeActivity plain = open(intent(QrCodeActivity.class).putExtra("user_id", me.get("user_id").getAsInt()));
        // The QR image is still drawn when the avatar fails to load.
        assertNotNull(((ImageView) plain.findViewById(R.id.iv_qccode)).getDrawable());
        tap(card, R.id.actionbar_layout_right);
        // manage_photo in the dialog opened by the right action-bar button saves the card.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.manage_photo));
        assertEquals("保存成功", toast());
        // a new organisation has set no avatar: its card shows the QR on the default one, and saves it
        int orgId = post("organize/create", "access_token", token(me), "type", "family", "name", "二维码之家")
                .getAsJsonObject("data").getAsJsonArray("organize_list").get(0).getAsJsonObject().getAsJsonObject("organize").get("org_id").getAsInt();
        card = open(intent(QrCodeActivity.class).putExtra("org_id", orgId));
        assertNotNull(((ImageView) card.findViewById(R.id.iv_qccode)).getDrawable());
        // Earlier toasts are cleared so the next check sees only the second save's message.
        ShadowToast.reset();
        tap(card, R.id.actionbar_layout_right);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.manage_photo));
        assertEquals("保存成功", toast());
    }

    /** Scans the QR code of the text from the home screen's menu; answers what the home screen starts. */
    private static Intent scan(MainActivity main, String text) throws Exception {
        // Item 1 of the home menu starts the scanner for a result.
        tap(main, R.id.iv_dot);
        ListView menu = popup().findViewById(R.id.lv_menu);
        menu.performItemClick(null, 1, 1);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // ZXing encodes the text as a 240 by 240 module matrix, one pixel per module.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            // A set module becomes black (0) and a clear one white (0xffffff), giving the scanner
            // an ordinary black-on-white code.
            for (int y = 0; y < 240; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
        }
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        ImageIO.write(image, "png", picture);
        System.setProperty("lapple.device.picture", picture.getPath());
        // The capture screen is built from the home screen's own request intent and reads the
        // picture while the property is still set.
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();
        System.clearProperty("lapple.device.picture");
        shadowOf(main).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The home screen answers a scan by starting the matching screen, and that started intent
        // is returned.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scanAQrCodeToOpenAUserOrAnOrganisation() throws Exception {
        JsonObject other = named("13800000019", "扫码人");
        JsonObject me = loggedIn("13800000020");
        // The user card's qrcode field is the text the scanner will decode.
        String userCode = post("user/card", "access_token", token(me), "user_id", other.get("user_id").getAsString())
                .getAsJsonObject("data").get("qrcode").getAsString();
        String orgId = post("organize/create", "access_token", token(other), "type", "family", "name", "扫码之家")
                .getAsJsonObject("data").getAsJsonArray("organize_list").get(0).getAsJsonObject().getAsJsonObject("organize").get("org_id").getAsString();
        String orgCode = post("organize/card", "access_token", token(me), "org_id", orgId).getAsJsonObject("data").get("qrcode").getAsString();
        MainActivity main = open(intent(MainActivity.class));
        // A user code opens the person page, which shows that user's name.
        UserDetailHomeActivity person = open(scan(main, userCode));
        assertEquals("扫码人", text(person, R.id.tv_name));
        Intent organisation = scan(main, orgCode);
        assertEquals(JingDetailHomeActivity.class.getName(), organisation.getComponent().getClassName());
        // shizi_code is the text after the last '/', for example XYZ from a/b/XYZ; a code with no
        // '/' passes whole, since lastIndexOf gives -1.
        assertEquals(orgCode.substring(orgCode.lastIndexOf('/') + 1), organisation.getStringExtra("shizi_code"));
    }
}
