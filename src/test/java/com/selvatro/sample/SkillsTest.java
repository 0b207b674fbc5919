/*
 * Drives the skills list screen and the skill editor in Robolectric against server(). Each test
 * signs a user in, seeds or reads that user's skills in server().state, then works the screens
 * through clicks, long clicks, dialogs and a picked image. It checks both what the rows show and
 * what the server stored. Rows match skill ids by position: row 1 holds skill 2 and row 2 holds
 * skill 3, as the intents and stored keys show. Both tests rely on openSkills waiting until all
 * six rows are bound before touching them.
 */
package com.selvatro.sample;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.my.ui.FunctionActivity;
import com.selvatro.sample.ui.my.ui.FunctionAddActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import backend.State;
import lib.view.imagepicker.ImagePicker;
import lib.view.imagepicker.bean.ImageItem;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkillsTest {

    /** Lets ButterKnife's click listeners take clicks again in the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the list has six rows and the first row has its tv_interes view, so the row
     * lookups below never land on unbound or missing children.
     */
    private static RecyclerView openSkills(FunctionActivity skills) {
        RecyclerView list = skills.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 6 && list.getChildAt(0).findViewById(R.id.tv_interes) != null);
        return list;
    }

    /**
     * The tv_state view of one row. The tests show it invisible when the user has no entry for
     * that row's skill, and otherwise showing the entry's status text.
     */
    private static View state(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_state);
    }

    /**
     * Runs the main looper idle after the click, so handlers and dialogs posted by the click are
     * done before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mySkillsShowTheUsersSkillsDeleteOneAndOpenTheEditor() {
        State.User user = AppTestSupport.signIn("13800060011");
        // Skill 2 with status "1", which row 1 shows as "已通过". The id 90 is the user's own record
        // for that skill.
        Map<String, Object> offered = new LinkedHashMap<>();
        offered.put("id", 90);
        offered.put("skillId", 2);
        offered.put("status", "1");
        // Written under the state's monitor, like the other direct writes to it in these tests. It
        // is written before the screen starts, so the screen's first load already sees the entry.
        synchronized (server().state) {
            server().state.skillsOf(user.id).put(2, offered);
        }
        FunctionActivity skills = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        RecyclerView list = openSkills(skills);
        assertEquals(View.INVISIBLE, state(list, 0).getVisibility());
        assertEquals("已通过", ((TextView) state(list, 1)).getText().toString());

        // Row 0 has no entry for this user, so a long click opens no dialog. Row 1 has one, so its
        // long click does.
        list.getChildAt(0).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        list.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the long-click dialog deletes the entry. The row then hides its state, the
        // server map goes empty and a toast confirms it.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> state(list, 1).getVisibility() == View.INVISIBLE);
        assertTrue(server().state.skillsOf(user.id).isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // A plain click opens the editor with the row's skill id and name. extID is empty because
        // the user has no record for skill 3.
        list.getChildAt(2).performClick();
        Intent editor = shadowOf(skills).getNextStartedActivity();
        assertEquals(FunctionAddActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("", editor.getStringExtra("extID"));
        assertEquals("3", editor.getStringExtra("extSkillID"));
        assertEquals("逛街", editor.getStringExtra("extSkillName"));
    }

    @Test
    public void addingASkillUploadsItsPhotoSavesItAndMySkillsShowIt() throws Exception {
        State.User user = AppTestSupport.signIn("13800060012");
        FunctionActivity skills = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        RecyclerView list = openSkills(skills);
        // Row 2 is skill 3, which this user has no record for, so the editor opens blank for it.
        list.getChildAt(2).performClick();
        FunctionAddActivity add = follow(skills, FunctionAddActivity.class);
        assertEquals("逛街", ((TextView) add.findViewById(R.id.tv_function_name)).getText().toString());

        // Submitting with every field empty is refused with the fill-in-everything toast.
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请把信息填写完整", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_price)).setText("88");
        ((EditText) add.findViewById(R.id.et_number)).setText("2");
        ((EditText) add.findViewById(R.id.et_remark)).setText("周末一起逛街");
        // The unit dialog's first item is "天". Together with number 2 it is stored as
        // skillPriceTime "48", that is 2 × 24.
        click(add.findViewById(R.id.rl_unit));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("天", ((TextView) add.findViewById(R.id.tv_unit)).getText().toString());

        // A real 30×20 PNG in the cache dir, so the upload has an actual file to read.
        File photo = new File(add.getCacheDir(), "skill.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(add.findViewById(R.id.iv_img_0));
        // The image view starts the picker for a result. Handing back RESULT_CODE_ITEMS with one
        // ImageItem acts as the user choosing that file.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(photo.getPath()));
        shadowOf(add).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // Waits until the activity's photoUrl0 field is set by the upload before submitting.
        await(() -> AppTestSupport.field(add, "photoUrl0") != null);

        click(add.findViewById(R.id.btn_submit));
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The record is saved under skill id 3. The price comes back as a double and the count of
        // days as hours.
        Map<String, Object> saved = server().state.skillsOf(user.id).get(3);
        assertEquals(88.0, saved.get("skillPrice"));
        assertEquals("48", saved.get("skillPriceTime"));
        assertEquals("周末一起逛街", saved.get("skillExplian"));
        String url = (String) ((List<Map<String, Object>>) saved.get("skillPhotoes")).get(0).get("photoUrl");
        assertTrue(url, url.contains("/yuanlai/files/"));
        // The list screen behind the editor updates row 2 to the approved status text.
        await(() -> "已通过".equals(((TextView) state(list, 2)).getText().toString()));
        // The editor finishes itself only after a delay, so the looper is moved 800 ms ahead
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(add.isFinishing());

        // Opening row 2 again loads the saved record into the editor. The count shows as 48 hours,
        // not the 2 days typed.
        list.getChildAt(2).performClick();
        FunctionAddActivity edit = follow(skills, FunctionAddActivity.class);
        EditText price = edit.findViewById(R.id.et_price);
        await(() -> "88".equals(price.getText().toString()));
        assertEquals("48", ((EditText) edit.findViewById(R.id.et_number)).getText().toString());
    }
}
