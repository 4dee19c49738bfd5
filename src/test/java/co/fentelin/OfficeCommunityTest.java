/*
 * Drives the office screens for the downline list, the invite message and its attachment, and the
 * community boards against the test server, which setUp resets before each test so every test
 * starts from the same data. Each test logs in through TestSupport, opens Main at a screen
 * position, waits for the fragment it expects, then clicks, scrolls or answers picks while
 * waitUntil holds until background loading settles. The helpers picked and answer work as a pair:
 * a click starts a pick for result, and answer returns the picture that picked writes. Results are
 * checked on screen and by reading the server's stored records back over HTTP.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.child;
import static co.fentelin.TestSupport.frame;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.press;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Downline list, invite screen, community boards. */
@RunWith(RobolectricTestRunner.class)
public class OfficeCommunityTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test so the invites, uploads and posts one test makes don't reach the
        // next.
        TestSupport.resetServer();
    }

    /** A picture as a gallery pick returns it. */
    static Intent picked() throws Exception {
        // The same file name is used on every call, so each call overwrites the picture the last
        // one wrote.
        File file = new File(app().getCacheDir(), "photo.png");
        // A 4 by 3 RGB image written as PNG is enough for the app to upload and preview.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        // A file URI as data is the form a gallery pick hands back.
        return new Intent().setData(Uri.fromFile(file));
    }

    static void answer(Activity host, Intent result) {
        // Takes the pick the host started for a result; call this only after the click that starts
        // the pick, since with none started there is nothing to answer.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        // Delivers RESULT_OK with the given data on that same request, as if the user had chosen
        // the picture.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, result);
    }

    static JSONObject invite() throws Exception {
        // Reads the stored invite the way the app does: the first array element, the second entry
        // of its resultset, then the first row of that entry's datalist.
        return new JSONArray(GlobalUtil.httpPost("http://api.example/android/getInviteMessage.asp", "")).getJSONObject(0)
                .getJSONArray("resultset").getJSONObject(1).getJSONArray("datalist").getJSONObject(0);
    }

    @Test
    public void downlineListLoadsTheSecondPage() {
        logIn("root@mail.example", "rootpass1");
        // open(22) must land on the downline list; waitFor returns that fragment once it is shown.
        JoinMemberListFragment list = waitFor(open(22).get(), JoinMemberListFragment.class);
        // The first page is in once five or more rows are loaded.
        waitUntil(() -> list.items.size() >= 5);
        // Builds row 0 through the adapter directly, so the check doesn't depend on the ListView
        // having laid out its children.
        View row = list.adapter.getView(0, null, list.listView);
        assertEquals("Alice Lee", text(row, R.id.member_name));
        assertEquals("2021-03-04", text(row, R.id.reg_date));
        // Scrolling to the last row is what asks for the next page.
        list.listView.setSelection(list.listView.getCount() - 1);
        // After the second page the list holds six rows and lastPage is set.
        waitUntil(() -> list.items.size() == 6 && list.lastPage);
        assertEquals("fay@mail.example", list.items.get(5).memberId);
        // another screen and back: the list is built again from its first page
        Main main = (Main) list.getActivity();
        // Showing position 0 swaps the list out; pressing back brings the list fragment back.
        main.showFragment(0);
        main.onBackPressed();
        waitFor(main, JoinMemberListFragment.class);
        // Waits for the reload to finish before reading row 0, which must again be the first
        // page's first member.
        waitUntil(() -> !list.loading);
        assertEquals("alice@mail.example", list.items.get(0).memberId);
    }

    @Test
    public void inviteMessageSavedReloadedAndSharedBySms() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(28).get();
        InviteFragment invite = waitFor(main, InviteFragment.class);
        View v = invite.getView();
        // The saved message from the server has to reach the field before it is edited, or the
        // load could overwrite the edit.
        waitUntil(() -> text(v, R.id.invite_message).equals("Join me on the wallet!"));
        ((EditText) v.findViewById(R.id.invite_message)).setText("Come & join, friends");
        // Save asks for confirmation first; only the positive button sends the message.
        v.findViewById(R.id.btn_save).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Waits for the app's fixed save toast, which is a literal in the app rather than a string
        // resource.
        waitUntil(() -> "저장되었습니다".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the text exactly, ampersand included; an unencoded ampersand would
        // split a form body.
        assertEquals("Come & join, friends", invite().getString("message"));

        // A second login and a new invite screen show the saved text coming back from the server,
        // not from the old fragment.
        logIn("alice@mail.example", "alicepass1");
        InviteFragment again = waitFor(open(28).get(), InviteFragment.class);
        waitUntil(() -> "Come & join, friends".equals(again.inviteMessage));
        // This button shares the invite by SMS.
        again.getView().findViewById(R.id.btn_friend_find03).performClick();
        Intent sms = shadowOf(again.getActivity()).getNextStartedActivity();
        // The SMS composer's MIME type.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The body is the message, a blank line, then a referrer line with the member's ID and
        // name.
        assertTrue(sms.getStringExtra("sms_body").startsWith("Come & join, friends\n\n추천인 : alice@mail.example, Alice Lee"));
        // It ends with the referrer query parameter.
        assertTrue(sms.getStringExtra("sms_body").endsWith("&referrer=1001"));

        // Text edited and not saved goes out as it reads now.
        ((EditText) again.getView().findViewById(R.id.invite_message)).setText("See you there");
        again.getView().findViewById(R.id.btn_friend_find03).performClick();
        sms = shadowOf(again.getActivity()).getNextStartedActivity();
        // Only the start is checked; the referrer line follows as before.
        assertTrue(sms.getStringExtra("sms_body").startsWith("See you there\n\n추천인 : alice@mail.example"));
    }

    @Test
    public void inviteImageAttachedPreviewedAndDeleted() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(28).get();
        InviteFragment invite = waitFor(main, InviteFragment.class);
        View v = invite.getView();
        // Any text means the invite has loaded, so the attachment buttons now reflect the server's
        // state.
        waitUntil(() -> !text(v, R.id.invite_message).isEmpty());
        // With no attachment, delete starts out disabled.
        assertFalse(v.findViewById(R.id.btn_attchfile_delete).isEnabled());
        v.findViewById(R.id.btn_attchfile).performClick();
        // Answers the pick that the attach click just started.
        answer(main, picked());
        // Delete is enabled only once the upload has finished.
        waitUntil(() -> v.findViewById(R.id.btn_attchfile_delete).isEnabled());
        String file1 = invite().getString("file1");
        // The fragment keeps the full upfiles URL, while the server stores only the file name.
        assertEquals("http://api.example/upfiles/" + file1, invite.attachmentFileName);
        assertNotNull(invite.attachmentPreview.getDrawable());

        // Preview starts ImagePreview; Robolectric only records the started intent, so the test
        // builds that activity from it.
        v.findViewById(R.id.btn_attchfile_preview).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, show).setup().get();
        // The preview loads its picture from the URL, so the drawable arrives later.
        waitUntil(() -> preview.imageView.getDrawable() != null);

        // Delete asks for confirmation; the positive button carries it out.
        v.findViewById(R.id.btn_attchfile_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "삭제되었습니다".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting clears the name in the fragment and disables preview.
        assertEquals("", invite.attachmentFileName);
        assertFalse(v.findViewById(R.id.btn_attchfile_preview).isEnabled());
        // The server's record loses the file name, and the uploaded file's URL now answers not
        // found.
        assertEquals("", invite().getString("file1"));
        assertTrue(TestSupport.get("http://api.example/upfiles/" + file1).startsWith("not found"));

        // A picture picked through the documents screen's storage volume comes as a document URI.
        File stored = new File(Environment.getExternalStorageDirectory(), "Pictures/photo.png");
        // Creates the Pictures folder on external storage so the PNG can sit where the document ID
        // points.
        stored.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", stored);
        v.findViewById(R.id.btn_attchfile).performClick();
        // The external storage provider's ID names that file by volume and path; the upload below
        // succeeds only if the app reads the picture behind that ID.
        answer(main, new Intent().setData(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Pictures/photo.png")));
        waitUntil(() -> v.findViewById(R.id.btn_attchfile_delete).isEnabled());
        // IHDR is the PNG header chunk, so the uploaded file holds the picture's bytes.
        assertTrue(TestSupport.get(invite.attachmentFileName).contains("IHDR"));
    }

    static BoardListFragment notices(Main main) {
        // Takes the first BoardListFragment inside the community screen, since the filter accepts
        // any.
        BoardListFragment list = child(waitFor(main, CommunityFragment.class), BoardListFragment.class, f -> true);
        // boardItems is null until the first load, so it is checked before its size; the first
        // page has five or more posts and loading is over.
        waitUntil(() -> list.boardItems != null && list.boardItems.size() >= 5 && !list.loading);
        return list;
    }

    @Test
    public void boardListLoadsTheSecondPage() {
        logIn("alice@mail.example", "alicepass1");
        BoardListFragment list = notices(open(5).get());
        // The first board shown is the notice board.
        assertEquals("NOTICE", list.boardId);
        assertEquals("New center", list.boardItems.get(0).title);
        // Scrolling to the last row requests the second page, which brings the list to six posts.
        list.listView.setSelection(list.listView.getCount() - 1);
        waitUntil(() -> list.boardItems.size() == 6 && list.lastPage);
        assertEquals("Service opening", list.boardItems.get(5).title);
        // The oldest post is already read, so viewYn is Y.
        assertEquals("Y", list.boardItems.get(5).viewYn);
        // Once the last page is in, no footer is left on the list.
        assertEquals(0, list.listView.getFooterViewsCount());
    }

    @Test
    public void openingAPostShowsItAndDropsItsNewMark() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(5).get();
        BoardListFragment list = notices(main);
        // Rows exist only after layout, so this waits for a child view.
        waitUntil(() -> list.listView.getChildCount() > 0);
        View row = list.listView.getChildAt(0);
        TextView title = row.findViewById(R.id.tv_title);
        // Index 2 of getCompoundDrawables is the right-hand drawable, here the new mark of an
        // unread post.
        assertNotNull(title.getCompoundDrawables()[2]);
        // Clicking the row opens the post in BoardDetailFragment.
        list.listView.performItemClick(row, 0, 0);
        BoardDetailFragment detail = waitFor(main, BoardDetailFragment.class);
        String url = "http://service.example/android/board_view.asp?board_id=NOTICE&board_idx=6";
        // The detail web view loads the page for board NOTICE and index 6, the post in the first
        // row.
        assertEquals(url, shadowOf(detail.webView).getLastLoadedUrl());
        // The same row view loses its mark and its item turns read without a reload.
        assertNull(title.getCompoundDrawables()[2]);
        assertEquals("Y", list.boardItems.get(0).viewYn);
    }

    @Test
    public void writingAPostWithAnImage() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        ActivityController<Main> main = open(5);
        BoardListFragment list = notices(main.get());
        // The register button starts the write screen.
        main.get().findViewById(R.id.btn_board_reg).performClick();
        Intent write = shadowOf(main.get()).getNextStartedActivity();
        // The mode extra tells the write screen this is a new post.
        assertEquals("insert", write.getStringExtra("mode"));
        ActivityController<BoardRegWebView> page = Robolectric.buildActivity(BoardRegWebView.class, write).setup();
        BoardRegWebView reg = page.get();
        // The write page is loaded for the board the list was showing.
        assertEquals("http://service.example/android/board_write.asp?board_id=NOTICE", shadowOf(reg.webView).getLastLoadedUrl());

        // The page's image link and its script calls reach the app through the "android" bridge.
        JsBridge android = (JsBridge) shadowOf(reg.webView).getJavascriptInterface("android");
        // An empty media call starts the picture pick; frame runs first so that the pick has
        // started before answer looks for it.
        android.callAndroidAddMedia("", "");
        frame();
        answer(reg, picked());
        // The app answers by loading a javascript: URL that calls previewPic with the uploaded
        // picture's URL.
        waitUntil(() -> shadowOf(reg.webView).getLastLoadedUrl().startsWith("javascript:previewPic("));
        String preview = shadowOf(reg.webView).getLastLoadedUrl();
        String image = preview.split("\"")[1].replace("\\/", "/");
        assertTrue(image.startsWith("http://service.example/upfiles/"));
        assertTrue(TestSupport.get(image).contains("IHDR"));

        // The form posts the post; its answer page tells the app the result.
        GlobalUtil.httpPost("http://service.example/android/board_write.asp",
                "board_id=NOTICE&board_idx=&title=My+post&content=" + Uri.encode("<img src=\"" + image + "\">"));
        // These are the calls the answer page's script makes: progress while the form posts, then
        // the result code, and 0000 marks success.
        android.callProgress("");
        frame();
        android.callAndroid("0000");
        frame();
        // A saved post sets saved and closes the write screen.
        assertTrue(reg.saved && reg.isFinishing());
        // Pausing and resuming Main reloads the list; the new post comes first.
        main.pause().resume();
        waitUntil(() -> list.boardItems.size() > 0 && list.boardItems.get(0).title.equals("My post"));
        // The post that was first before is still unread.
        assertEquals("N", list.boardItems.get(1).viewYn);
    }
}
