/*
 * Robolectric tests cover registration from the splash screen, the profile editor and the photo
 * viewer against the test server, checking what ends up in the server's stored profile. setUp
 * writes three blank 40×30 PNGs into the public Pictures directory so the image grid has pictures
 * to pick. The settle helper waits until named private fields of a screen are filled, pick walks a
 * screen's started-for-result intents to the image grid, runs it and feeds its result back, and
 * answer confirms or picks a row of the latest dialog. Each test depends on the main looper being
 * idled at the right points for posted work to run.
 */
package com.selvatro.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.ui.SplashActivity;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.home.ui.InterestActivity;
import com.selvatro.sample.ui.login.ui.JoinUsActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.login.ui.WriteInfoNewActivity;
import com.selvatro.sample.ui.my.ui.InfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.State;
import lib.view.imagepicker.ui.ImageGridActivity;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.field;
import static com.selvatro.sample.AppTestSupport.find;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private File pictures;

    @Before
    public void setUp() throws Exception {
        server();
        // The grid lists these three pictures, so pick indices 0 to 2 select them.
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, name));
        }
    }

    /** Lets the click listeners of the views bound by ButterKnife take clicks again in the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.closeScreens();
    }

    /** Runs the delayed start-up requests of a screen and waits until they are answered. */
    private void settle(Activity screen, String... fields) {
        // Advances the paused main looper by 500 ms so delayed start-up posts run, then polls the
        // fields: a field counts as unfilled while it is null, an empty List or Boolean.FALSE, and
        // any other value counts as filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> {
            for (String name : fields) {
                Object value = field(screen, name);
                if (value == null || value instanceof List && ((List<?>) value).isEmpty() || Boolean.FALSE.equals(value)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Picks the picture at index in the image grid the screen opened, and hands the result back. */
    private void pick(Activity screen, int index) {
        ShadowActivity.IntentForResult request;
        // Drains started-for-result requests until one targets the image grid; the screen must
        // have started the grid, as the loop has no other exit.
        do {
            request = shadowOf(screen).getNextStartedActivityForResult();
        } while (!request.intent.getComponent().getClassName().equals(ImageGridActivity.class.getName()));
        // Also takes the grid's entry off the plain started-activity queue, so a later follow or
        // peek sees the next screen instead.
        shadowOf(screen).getNextStartedActivity();
        // The grid is built from the request's own intent; after the click its result code and
        // intent are handed back to the screen as an activity result.
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
        find(grid.getWindow().getDecorView(), GridLayout.class).getChildAt(index).performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** Answers the open dialog: a picker with OK, a list with its row at index. */
    private static void answer(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog with a positive button is treated as a picker and confirmed; any other dialog
        // must hold a RecyclerView whose row at index is clicked.
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            find(dialog.getWindow().getDecorView(), RecyclerView.class).getChildAt(index).performClick();
        }
        // Idles the looper so work posted by the click, such as opening the next dialog, runs
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View visible(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Returns null unless the view is VISIBLE, so an await on a non-null result waits for it
        // to show.
        return view.getVisibility() == View.VISIBLE ? view : null;
    }

    @Test
    public void aNewUserFillsTheFormAndIsRegistered() {
        // Without a signed-in user the splash screen leads to the login screen; the code is read
        // from the server once the send request has stored it.
        LoginActivity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000501");
        login.findViewById(R.id.btn_get_code).performClick();
        await(() -> server().state.codes.containsKey("13800000501"));
        ((EditText) login.findViewById(R.id.et_code)).setText(server().state.codes.get("13800000501"));
        login.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        WriteInfoNewActivity form = follow(login, WriteInfoNewActivity.class);
        // The form is usable only when its upload token, education and job options and city data
        // are all loaded.
        settle(form, "uploadToken", "educationOptions", "jobOptions", "cityDataReady");

        // Each pair is a slot's click target and the view that shows once its picture is set; slot
        // i gets picture i.
        int[][] slots = {{R.id.ll_photo_no, R.id.iv_select_0_y}, {R.id.rl_select_1, R.id.iv_select_1_y},
                {R.id.rl_select_2, R.id.iv_select_2_y}};
        for (int i = 0; i < slots.length; i++) {
            int[] slot = slots[i];
            form.findViewById(slot[0]).performClick();
            pick(form, i);
            await(() -> visible(form, slot[1]) != null);
        }
        ((EditText) form.findViewById(R.id.et_nickname)).setText("小红");
        ((EditText) form.findViewById(R.id.et_remark)).setText("喜欢旅行");

        // the first row's dialog, then each answer opens the next empty row by itself
        ((RecyclerView) form.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // Twenty dialogs are answered in a chain: step 0 takes row 1 and the rest row 0; step 1
        // sets the date (month 4 is May, zero-based, giving 1990-05-20) and step 14 sets 180.
        for (int step = 0; step < 20; step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (step == 1) {
                find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 20);
            } else if (step == 14) {
                find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(180);
            }
            answer(step == 0 ? 1 : 0);
            // Each answer must open a new dialog except the last, step 19, after which no rows are
            // left.
            assertTrue("step " + step, dialog != ShadowDialog.getLatestDialog() || step == 19);
        }
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting is asynchronous, so the test waits for a started screen before following it.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);

        JoinUsActivity joinUs = follow(form, JoinUsActivity.class);
        joinUs.findViewById(R.id.btn_join).performClick();
        // the interest screen opens over the main screen: started last, it is the next one here
        follow(joinUs, InterestActivity.class);
        follow(joinUs, MainActivity.class);
        Map<String, Object> profile = server().state.userByPhone("13800000501").profile;
        assertEquals("小红", profile.get("nickName"));
        assertEquals("1", profile.get("gender"));
        assertEquals("1990-05-20", profile.get("birthday"));
        assertEquals("170", profile.get("height"));
        assertEquals("180", profile.get("cpHeight"));
        assertEquals("高中及以下", profile.get("education"));
        assertEquals("学生", profile.get("userJob"));
        // Three pictures were picked; two of them are stored as detail photos.
        assertEquals(2, ((List<?>) profile.get("userDetailPhotoes")).size());
        String head = (String) profile.get("headPhoto");
        // The head photo URL's last path segment must name a file the server received.
        assertTrue(server().state.files.containsKey(head.substring(head.lastIndexOf('/') + 1)));
    }

    @Test
    public void submittingAnEmptyFormNamesTheFirstMissingItem() {
        AppTestSupport.signIn("13800000502");
        WriteInfoNewActivity form = Robolectric.buildActivity(WriteInfoNewActivity.class).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        // With nothing filled in, the first missing item reported is the avatar.
        assertEquals(form.getString(R.string.toast_upload_avator), ShadowToast.getTextOfLatestToast());
    }

    /** A registered user with two photos on the server, and the profile editor open on it. */
    private InfoActivity editor(String phone) {
        State.User user = AppTestSupport.signIn(phone);
        String files = server().address() + "files/";
        // The seed is written while holding the state's monitor; the photo list is a mutable
        // ArrayList, and p1 serves as both the head photo and the first detail photo.
        synchronized (server().state) {
            server().state.files.put("p1-" + phone, new byte[]{1});
            server().state.files.put("p2-" + phone, new byte[]{2});
            user.profile.put("nickName", "小蓝");
            user.profile.put("birthday", "1991-01-01");
            user.profile.put("headPhoto", files + "p1-" + phone);
            user.profile.put("userDetailPhotoes", new ArrayList<>(Arrays.asList(files + "p1-" + phone, files + "p2-" + phone)));
            user.profile.put("remark", "爱读书");
            user.profile.put("hasChild", "有孩子");
            List<Map<String, Object>> bases = new ArrayList<>();
            // Five base entries of type id and content, some with empty content; all five must
            // survive the save.
            for (Object[] base : new Object[][]{{20, "未婚"}, {40, ""}, {10, "杭州市"}, {30, ""}, {50, "本地城镇"}}) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("favoriteTypeId", base[0]);
                entry.put("favoriteContent", base[1]);
                bases.add(entry);
            }
            user.profile.put("userBaseDatas", bases);
        }
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // Editing waits until the user detail, upload token, education options and city data are
        // loaded.
        settle(info, "userDetailBean", "mUploadToken", "mExperiencesBeansEdus", "mCityDataReady");
        return info;
    }

    @Test
    public void theProfileEditorLoadsEditsAndSaves() {
        InfoActivity info = editor("13800000504");
        assertEquals("爱读书", ((EditText) info.findViewById(R.id.et_remark)).getText().toString());
        assertEquals("有孩子", ((TextView) info.findViewById(R.id.tv_info_value_15)).getText().toString());
        assertEquals("本地城镇", ((TextView) info.findViewById(R.id.tv_info_value_7)).getText().toString());
        RecyclerView strip = info.findViewById(R.id.rv_list_avator);
        // The strip shows one child per photo plus one more, the last, which is clicked below to
        // pick a picture: two photos give 3 children.
        assertEquals(3, strip.getChildCount());

        info.findViewById(R.id.item_nickname).performClick();
        Dialog nickname = ShadowDialog.getLatestDialog();
        find(nickname.getWindow().getDecorView(), EditText.class).setText("小青");
        // The dialog's buttons share a parent; the child at index 1 is the one that keeps the new
        // nickname.
        ViewGroup buttons = (ViewGroup) find(nickname.getWindow().getDecorView(), Button.class).getParent();
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.item_birthday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1992, 2, 3);
        answer(0);
        info.findViewById(R.id.tv_info_value_11).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(175);
        answer(0);
        info.findViewById(R.id.tv_info_value_14).performClick();
        // Row 1 of this list dialog is saved as the wedHistory value asserted below.
        answer(1);

        strip.getChildAt(2).performClick();
        pick(info, 0);
        // A picked picture adds a child; removing the first photo through list item 1 brings the
        // strip back to 3.
        await(() -> strip.getChildCount() == 4);
        strip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(3, strip.getChildCount());

        info.findViewById(R.id.qmui_topbar_item_right_img).performClick();
        // The looper is advanced 100 ms on each poll so the save's posted steps run until the
        // screen finishes.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return info.isFinishing();
        });
        Map<String, Object> profile = server().state.userByPhone("13800000504").profile;
        assertEquals("小青", profile.get("nickName"));
        assertEquals("1992-03-03", profile.get("birthday"));
        assertEquals("175", profile.get("height"));
        assertEquals("离异", profile.get("wedHistory"));
        List<?> photos = (List<?>) profile.get("userDetailPhotoes");
        // After the add and the delete two photos remain, with p2 now first since p1 was removed.
        assertEquals(2, photos.size());
        assertTrue(photos.get(0).toString().endsWith("p2-13800000504"));
        assertEquals(5, ((List<?>) profile.get("userBaseDatas")).size());
    }

    @Test
    public void theEditorWaitsForTheProfileBeforeEditing() {
        AppTestSupport.signIn("13800000506");
        InfoActivity info;
        // Holding the state's monitor while the screen starts and save is clicked makes the click
        // come before the profile request is answered.
        synchronized (server().state) {
            info = Robolectric.buildActivity(InfoActivity.class).setup().get();
            info.findViewById(R.id.qmui_topbar_item_right_img).performClick();
        }
        settle(info, "userDetailBean");
        // Once the profile loads, the empty profile shows only the strip's extra child, with no
        // photos.
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.rv_list_avator)).getChildCount());
    }

    @Test
    public void tappingAPhotoOpensTheViewerAtThatPhoto() {
        InfoActivity info = editor("13800000505");
        info.findViewById(R.id.qmui_topbar_item_right_img).performClick();
        ((RecyclerView) info.findViewById(R.id.rv_list_avator)).getChildAt(1).performClick();
        Intent viewer = shadowOf(info).peekNextStartedActivity();
        // Tapping child 1 starts the viewer with three entries in extList, and its pager opens at
        // position 2.
        assertEquals(3, viewer.getStringArrayListExtra("extList").size());
        PhotoActivity photos = follow(info, PhotoActivity.class);
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
