/*
 * Robolectric tests for four singleton upload managers, checking the values they pass to observers
 * and what the local test server's JuxianWork store holds afterwards. Each test adds the shared
 * observer, which appends every notification argument to seen, starts an upload, and lets the
 * looper run until seen or the store reach an expected state. The observer is removed in finally
 * because the managers are singletons and would otherwise keep feeding this list in later tests.
 * Test files are written to the cache directory with a known byte pattern so stored bytes can be
 * compared exactly, and the refusal tests log out first.
 */
package com.calberia.juxian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calberia.juxian.Manager.PhotoUploadManager;
import com.calberia.juxian.Manager.PhotoUploadManager2;
import com.calberia.juxian.Manager.VideoUploadManager;
import com.calberia.juxian.Manager.VideoUploadManager2;
import com.calberia.juxian.bean.Part;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import newsserver.JuxianWork;
import tide.juyun.com.NetTest;

@RunWith(RobolectricTestRunner.class)
public class UploadManagersTest {
    private Context app;
    /**
     * Notification arguments in arrival order; JUnit makes a new test instance per method, so each
     * test starts with an empty list.
     */
    private final List<Object> seen = new ArrayList<>();
    /**
     * The arguments checked in this file are progress numbers such as 0, 50 and 100, and 102.
     */
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            seen.add(arg);
        }
    };

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        app = RuntimeEnvironment.getApplication();
        // Every test starts logged in as this user; the refusal tests log out afterwards.
        NetTest.juxianLogin(app, "13800000001");
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // The cast wraps every 256 values, e.g. index 300 holds (byte) 44, so files longer than
        // 256 bytes repeat the pattern.
        for (int i = 0; i < size; i++) bytes[i] = (byte) i;
        File f = new File(app.getCacheDir(), name);
        // Files.write creates the file or overwrites one left by an earlier test.
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void photosReachTheServerAndReport100() throws Exception {
        File a = file("a.jpg", 3000), b = file("b.jpg", 5000);
        PhotoUploadManager manager = PhotoUploadManager.getInstance();
        manager.addObserver(observer);
        try {
            // An entry without a path is left out of the request.
            ArrayList<UploadEntity> list = new ArrayList<>(Arrays.asList(new UploadEntity(a.getPath(), "a.jpg"),
                    new UploadEntity(b.getPath(), "b.jpg"), new UploadEntity(null, "none.jpg")));
            // Source id 7 is the value the server stores the photos under, as the key "source:7".
            manager.uploadPhotos(7, app, list, "1");
            // The wait needs both the two stored photos and a 100 report, so neither arrives
            // alone.
            NetTest.idleUntil(() -> JuxianWork.photos("source:7").size() == 2 && seen.contains(100));
        } finally {
            manager.deleteObserver(observer);
        }
        List<JuxianWork.Upload> stored = JuxianWork.photos("source:7");
        // Index 1 holding b shows the photos are stored in list order, with a at index 0.
        assertEquals("b.jpg", stored.get(1).fileName);
        assertArrayEquals(Files.readAllBytes(b.toPath()), stored.get(1).bytes);
        // The manager keeps the source id and the first entry's path after the upload.
        assertEquals(7, manager.getSourceId());
        assertEquals(a.getPath(), manager.getFirstPath());
    }

    @Test
    public void chunkedVideoCountsItsTrunksTo100() throws Exception {
        File video = file("clip.mp4", 2500);
        byte[] all = Files.readAllBytes(video.toPath());
        VideoUploadManager2 manager = VideoUploadManager2.getInstance();
        manager.addObserver(observer);
        try {
            for (int i = 0; i < 3; i++) {
                // Math.min clamps the last chunk's end to the file length: 2500 bytes give chunks
                // of 1000, 1000 and 500.
                byte[] chunk = Arrays.copyOfRange(all, i * 1000, Math.min(all.length, (i + 1) * 1000));
                // Part takes the video id 12, the path, name, chunk index i, total 3 and the chunk
                // bytes.
                manager.upload(new Part(app, 12, video.getPath(), "clip.mp4", i, 3, chunk));
                // sent is copied into a final local for the lambda; waiting after each part keeps
                // the parts one at a time, so seen.size() counts them.
                int sent = i + 1;
                NetTest.idleUntil(() -> seen.size() == sent);
            }
        } finally {
            manager.deleteObserver(observer);
        }
        // Each of the three parts reports 100.
        assertEquals(Arrays.<Object>asList(100, 100, 100), seen);
        Map<Integer, JuxianWork.Upload> trunks = JuxianWork.trunks("video:12");
        assertEquals(3, trunks.size());
        // The server keys trunks from 1, so key 3 holds index 2, the 500-byte remainder of 2500 −
        // 2000.
        assertEquals(500, trunks.get(3).bytes.length);
        assertEquals("video/mp4", trunks.get(3).type);
    }

    @Test
    public void aTrunkResentAfterAGapFillsIt() throws Exception {
        File video = file("gap.mp4", 300);
        byte[] all = Files.readAllBytes(video.toPath());
        VideoUploadManager2 manager = VideoUploadManager2.getInstance();
        manager.addObserver(observer);
        try {
            // Trunk 2 of 2 arrives first: half of the trunks known so far are in.
            manager.upload(new Part(app, 13, video.getPath(), "gap.mp4", 1, 2, Arrays.copyOfRange(all, 150, 300)));
            NetTest.idleUntil(() -> seen.size() == 1);
            // Resending with a fail list sends only the trunks listed.
            Part first = new Part(app, 13, video.getPath(), "gap.mp4", 0, 2, Arrays.copyOfRange(all, 0, 150));
            // The fail list names trunk "1"; with trunks numbered from 1 that is index 0, so only
            // first is sent and second is skipped.
            first.setFailList(new ArrayList<>(Arrays.asList("1")));
            Part second = new Part(app, 13, video.getPath(), "gap.mp4", 1, 2, Arrays.copyOfRange(all, 150, 300));
            second.setFailList(new ArrayList<>(Arrays.asList("1")));
            manager.upload(first);
            manager.upload(second);
            // Only one more report is expected for the two calls.
            NetTest.idleUntil(() -> seen.size() == 2);
            // Idling a further 300 ms gives any extra report time to arrive, so the exact list
            // below also proves no third one came.
            NetTest.idleFor(300);
        } finally {
            manager.deleteObserver(observer);
        }
        assertEquals(Arrays.<Object>asList(50, 100), seen);
    }

    @Test
    public void refusedUploadsReport0() throws Exception {
        // Logged out, the server refuses each upload below.
        LoginUtils.logout(app);
        File video = file("refused.mp4", 100), photo = file("refused.jpg", 100);
        byte[] bytes = Files.readAllBytes(video.toPath());
        List<Observable> managers = Arrays.asList(VideoUploadManager.getInstance(),
                VideoUploadManager2.getInstance(), PhotoUploadManager.getInstance());
        // One observer listens to all three managers, so seen has to be cleared between uploads.
        for (Observable manager : managers) manager.addObserver(observer);
        try {
            VideoUploadManager.getInstance().upload(new Part(app, 14, video.getPath(), "refused.mp4", 0, 1, bytes));
            NetTest.idleUntil(() -> seen.contains(0));
            // Clearing lets the next wait see only the next manager's 0.
            seen.clear();
            VideoUploadManager2.getInstance().upload(new Part(app, 14, video.getPath(), "refused.mp4", 0, 1, bytes));
            NetTest.idleUntil(() -> seen.contains(0));
            seen.clear();
            // Photo progress runs up to 100 while the bytes go out; the server's refusal comes last.
            PhotoUploadManager.getInstance().uploadPhotos(14, app,
                    new ArrayList<>(Arrays.asList(new UploadEntity(photo.getPath(), "refused.jpg"))), "1");
            // Photo reports reach 100 before the refusal's 0 arrives, so the wait needs both a 100
            // and a 0 as the last element.
            NetTest.idleUntil(() -> seen.contains(100) && seen.get(seen.size() - 1).equals(0));
        } finally {
            for (Observable manager : managers) manager.deleteObserver(observer);
        }
        // Neither video key received any trunk.
        assertTrue(JuxianWork.trunks("dynamic_video:14").isEmpty() && JuxianWork.trunks("video:14").isEmpty());
    }

    @Test
    public void aRefusedUploadReports102AndTheServersMessage() throws Exception {
        // Logged out, so the server refuses this upload as well.
        LoginUtils.logout(app);
        File a = file("c.jpg", 1000);
        PhotoUploadManager2 manager = PhotoUploadManager2.getInstance();
        manager.addObserver(observer);
        try {
            // This manager's entry point is uploadEntities, here with source id 8 and "0".
            manager.uploadEntities(8, app, new ArrayList<>(Arrays.asList(new UploadEntity(a.getPath(), "c.jpg"))), "0");
            NetTest.idleUntil(() -> seen.contains(102));
        } finally {
            manager.deleteObserver(observer);
        }
        // 102 must be the final report, with nothing after it.
        assertTrue(seen.indexOf(102) == seen.size() - 1);
        // The toast shows the server's refusal message.
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(JuxianWork.photos("source:8").isEmpty());
    }
}
