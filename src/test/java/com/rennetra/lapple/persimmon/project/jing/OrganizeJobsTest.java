/*
 * Robolectric tests that drive an organisation's screens against the server held by ServerRule.
 * Each test's setup logs in and creates a family, and the tests then work on that family through
 * InteractionJobsTest's static helpers. The pattern is the same throughout: seed data with call,
 * open a screen with extras, click its views, and let ServerRule.settle deliver the server's
 * answers. The tests then assert on toasts, adapter counts, the next started intent, or server
 * state read back with call. Tests that add a second member save the admin token first and write
 * it back to both InteractionJobsTest.token and SPUtils, so that later calls and the screens act
 * as the admin again.
 */
package com.rennetra.lapple.persimmon.project.jing;

import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.call;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.family;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.loggedIn;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.next;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.open;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.picture;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.secondMember;
import static com.rennetra.lapple.persimmon.project.jing.InteractionJobsTest.type;
import static com.rennetra.lapple.Screens.laidOut;
import static com.rennetra.lapple.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import com.rennetra.lapple.persimmon.project.follow.ComplaintActivity;
import com.rennetra.lapple.persimmon.project.follow.FollowJingActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.QrCodeActivity;
import com.rennetra.lapple.persimmon.project.jing.createjing.view.AuthenticationApplyActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingDongtaiActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingManagePhotoActivity;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeDetailReturnBean;
import com.google.gson.Gson;
import org.robolectric.shadows.ShadowDialog;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.ModifyOrganizeActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.OrganizeMedalListActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.OrganizeRankActivity;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.RolemanageActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.rennetra.lapple.R;
import com.rennetra.lapple.Screens;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingCommentActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.JingZanActivity;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.project.mine.activity.AtMeListActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An organisation's pages, as the balloons and its home page open them. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The family created in setup. A new one is made before every test, so no test depends on
     * another's data.
     */
    int orgId;

    @Before
    public void familyOfMine() throws Exception {
        loggedIn("13800000001");
        orgId = family("张家");
        // Mirrored into InteractionJobsTest's static field for its helpers. It is reassigned every
        // test because a static field outlives the test instance.
        InteractionJobsTest.orgId = orgId;
    }

    @Test
    public void answersCommentsAndSeesMentionsInTheOrganisation() throws Exception {
        // Kept because secondMember leaves the second member's token in place. It is written back
        // before any screen opens.
        String admin = InteractionJobsTest.token;
        // The admin's user id goes into remind_list, so the post mentions the admin and the
        // mention list further down has exactly one entry.
        int me = SPUtils.getInstance(RuntimeEnvironment.getApplication()).getUserid();
        secondMember("13800000002");
        // Posted as the second member and tagged to the family through the check_list JSON. The
        // like and comment that follow are also the second member's, which gives the admin one
        // comment and one like to see.
        Map<String, Object> posted = call("activity/create", "idea", "全家福", "topic_id", 0, "lat", "", "lng", "", "place_name", "",
                "check_list", "[{\"type\":\"organize\",\"id\":" + orgId + "}]", "remind_list", String.valueOf(me), "pictures[]", picture());
        call("organize/zan/operate", "org_id", orgId, "operation", "zan");
        call("activity/comment", "activity_id", ((Number) posted.get("activity_id")).intValue(), "content", "拍得好");
        InteractionJobsTest.token = admin;
        // Both are needed: call() uses the static token, while the screens read the token from
        // SPUtils.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(admin);

        JingCommentActivity comments = open(JingCommentActivity.class, "org_id", orgId);
        RecyclerView list = laidOut(comments.findViewById(R.id.rv_commentlistrecycleview));
        // The only comment is the second member's "拍得好".
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        PopupWindow reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View box = reply.getContentView();
        // Committing with the box still empty must be refused with a toast, and no request is
        // made.
        box.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_comment)).setText("谢谢");
        box.findViewById(R.id.tv_commit).performClick();
        // Settling lets the posted reply come back before the count is checked. The reply is added
        // to the list, so it goes from 1 to 2.
        ServerRule.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        // the balloons open the likes with no organisation: those of all of mine
        JingZanActivity likes = open(JingZanActivity.class);
        RecyclerView likers = laidOut(likes.findViewById(R.id.rv_commentlistrecycleview));
        // Without org_id the screen lists the likes of all the user's organisations. Here that is
        // the single like made above.
        assertEquals(1, likers.getAdapter().getItemCount());
        likers.getChildAt(0).performClick();
        assertEquals(UserDetailHomeActivity.class.getName(), next(likes).getComponent().getClassName());

        AtMeListActivity mentions = open(AtMeListActivity.class, "org_id", orgId);
        RecyclerView at = laidOut(mentions.findViewById(R.id.rv_jinglistlistrecycleview));
        assertEquals(1, at.getAdapter().getItemCount());
        // The mention row opens the post's detail screen.
        at.getChildAt(0).performClick();
        assertEquals(FollowDetailActivity.class.getName(), next(mentions).getComponent().getClassName());
    }
    @Test
    public void ranksAndMedalsAndNewsOfTheOrganisation() throws Exception {
        // A second family makes the family rank list two organisations, since check_types "family"
        // keeps only families.
        call("organize/create", "type", "family", "name", "李家", "addr", "上海", "intro", "");
        call("organize/zan/operate", "org_id", orgId, "operation", "zan");
        OrganizeRankActivity rank = open(OrganizeRankActivity.class, "check_types", "family");
        RecyclerView ranks = laidOut(rank.findViewById(R.id.recycle_rank));
        assertEquals(2, ranks.getAdapter().getItemCount());
        OrganizeMedalListActivity medals = open(OrganizeMedalListActivity.class, "org_id", orgId);
        // This list is not laid out, so only the adapter's count of four medal rows is checked.
        assertEquals(4, ((RecyclerView) medals.findViewById(R.id.recycle_medallist)).getAdapter().getItemCount());
        // Posted by the admin with nobody reminded, so the news feed holds exactly this one post.
        call("activity/create", "idea", "全家福", "topic_id", 0, "lat", "", "lng", "", "place_name", "",
                "check_list", "[{\"type\":\"organize\",\"id\":" + orgId + "}]", "remind_list", "", "pictures[]", picture());
        JingDongtaiActivity news = open(JingDongtaiActivity.class, "org_id", orgId);
        RecyclerView feed = laidOut(news.findViewById(R.id.recycle_dongtai));
        assertEquals(1, feed.getAdapter().getItemCount());
        feed.getChildAt(0).performClick();
        Intent follow = next(news);
        assertEquals(FollowJingActivity.class.getName(), follow.getComponent().getClassName());
        // The feed opens the post list in its "organize" mode.
        assertEquals("organize", follow.getStringExtra("type"));
        // the post has no comments yet: its comment button says so
        FollowJingActivity posts = Screens.open(follow);
        // Screens.open builds the screen from the captured intent. Row 0 is the post just made;
        // its comment button asks the server and, with no comments, toasts "暂无数据".
        row(posts, R.id.rv_jing_activity, 0).findViewById(R.id.rl_msg).performClick();
        ServerRule.settle();
        assertEquals("暂无数据", Screens.toast());
    }

    @Test
    public void renamesAndRemovesMembersAndEditsTheOrganisation() throws Exception {
        String admin = InteractionJobsTest.token;
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        int me = sp.getUserid();
        secondMember("13800000002");
        InteractionJobsTest.token = admin;
        sp.setAccessToken(admin);
        // The user id is written back as well as the token, so the screen recognises the admin as
        // the current user.
        sp.setUserid(me);
        RolemanageActivity roles = open(RolemanageActivity.class, "org_id", orgId);
        ListView members = roles.findViewById(R.id.lv_contacts);
        // The admin and the second member.
        assertEquals(2, members.getAdapter().getCount());
        // Row 1 is the second member, whose role name is edited.
        View son = row(members, 1);
        son.findViewById(R.id.tv_name_edit).performClick();
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.et_mechanismname)).setText(" ");
        box.findViewById(R.id.bt_join).performClick();
        assertEquals("角色名不得为空", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_mechanismname)).setText("大儿子");
        box.findViewById(R.id.bt_join).performClick();
        ServerRule.settle();
        // The row is fetched again after settling because the list rebinds its rows once the
        // rename comes back.
        assertEquals("大儿子", ((TextView) row(members, 1).findViewById(R.id.tv_role_name)).getText().toString());
        // Row 0, the admin, has no delete button; only the other member can be removed.
        assertEquals(View.GONE, row(members, 0).findViewById(R.id.tv_member_delete).getVisibility());
        row(members, 1).findViewById(R.id.tv_member_delete).performClick();
        ServerRule.settle();
        assertEquals(1, members.getAdapter().getCount());

        ModifyOrganizeActivity modify = open(ModifyOrganizeActivity.class, "org_id", orgId);
        assertEquals("张家", ((TextView) modify.findViewById(R.id.tv_org_name)).getText().toString());
        // The name is a TextView that the type helper fills in.
        type(modify, R.id.tv_org_name, "张氏家族");
        InteractionJobsTest.click(modify, R.id.btn_submit);
        assertTrue(modify.isFinishing());
        // The new name is checked on the server, not just on screen, to prove that submitting
        // saved it.
        assertEquals("张氏家族", ((Map<?, ?>) call("organize/detail", "org_id", orgId)).get("org_name"));
    }

    @Test
    public void certifiesAnInstitutionWithItsPapers() throws Exception {
        // An institution needs a sub_type_id, which a family does not.
        Map<String, Object> created = call("organize/create", "type", "institution", "name", "夕阳红", "sub_type_id", 1, "addr", "北京", "intro", "养老");
        // The new id is dug out of organize_list[0].organize.org_id in the reply. Parsed JSON
        // numbers come back as Number, hence intValue.
        int home = ((Number) ((Map<?, ?>) ((Map<?, ?>) ((java.util.List<?>) created.get("organize_list")).get(0)).get("organize")).get("org_id")).intValue();
        AuthenticationApplyActivity cert = open(AuthenticationApplyActivity.class, "org_id", home);
        type(cert, R.id.et_mechanismname, "夕阳红养老院");
        InteractionJobsTest.click(cert, R.id.bt_join);
        // Submitting with nothing picked names all three required parts: name, ID-card photos and
        // business licence.
        assertEquals("机构名称，身份证照片，营业执照均不能为空", ShadowToast.getTextOfLatestToast());
        // The system property points the picker at a test picture. Each of the three clicks then
        // fills one slot: ID front, ID back and licence.
        System.setProperty("lapple.device.picture", picture().getPath());
        for (int part : new int[]{R.id.rl_idcardzheng, R.id.rl_idcardfan, R.id.rl_business}) InteractionJobsTest.click(cert, part);
        // Cleared right away so later picker clicks in other tests do not pick this file.
        System.clearProperty("lapple.device.picture");
        InteractionJobsTest.click(cert, R.id.bt_join);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        cert = open(AuthenticationApplyActivity.class, "org_id", home);
        // Reopened, the screen shows the pending-application block instead of the form.
        assertEquals(View.VISIBLE, cert.findViewById(R.id.rl_process).getVisibility());
    }
    @Test
    public void showsTheOrganisationsQrCardAndTakesAComplaint() throws Exception {
        QrCodeActivity card = open(QrCodeActivity.class, "org_id", orgId);
        assertEquals("张家", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // target_id is passed as a String, unlike the int org_id extras elsewhere.
        ComplaintActivity complaint = open(ComplaintActivity.class, "target_type", "organize", "target_id", String.valueOf(orgId));
        InteractionJobsTest.click(complaint, R.id.btn_submit);
        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        type(complaint, R.id.et_reason, "广告");
        InteractionJobsTest.click(complaint, R.id.btn_submit);
        // A successful report toasts and closes the screen.
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(complaint.isFinishing());
    }
    /** The organisation's detail as its home page hands it to the photo screen. */
    OrganizeDetailReturnBean detail() throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(call("organize/detail", "org_id", orgId, "org_rank_count", 3, "activity_count", 3)), OrganizeDetailReturnBean.class);
    }

    @Test
    public void addsAndDeletesTheOrganisationsPhotos() throws Exception {
        JingManagePhotoActivity photos = open(JingManagePhotoActivity.class, "data", detail());
        // Slot 1 is empty, so tapping it offers the picker dialog; manage_photo then picks the
        // file set in the property.
        photos.findViewById(R.id.iv_scrll1).performClick();
        System.setProperty("lapple.device.picture", picture().getPath());
        ShadowDialog.getLatestDialog().findViewById(R.id.manage_photo).performClick();
        ServerRule.settle();
        System.clearProperty("lapple.device.picture");
        // the picked photo can be deleted again before it is saved
        photos.findViewById(R.id.iv_scrll1).performClick();
        // Before saving, the freshly picked photo's dialog offers delete.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo).getVisibility());
        InteractionJobsTest.click(photos, R.id.actionbar_layout_right);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving stores the one picked photo as the family's only scroll image.
        assertEquals(1, detail().getScroll_img_list().size());

        // Reopened with fresh detail, slot 1 now holds the saved photo.
        photos = open(JingManagePhotoActivity.class, "data", detail());
        photos.findViewById(R.id.iv_scrll1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo).performClick();
        ServerRule.settle();
        // Deleting acts on the server without a save, leaving no scroll images.
        assertEquals(0, detail().getScroll_img_list().size());
    }
}
