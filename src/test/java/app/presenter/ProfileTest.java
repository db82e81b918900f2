/*
 * Robolectric tests that save profile fields, refuse an underage birthday and attach an uploaded
 * photo, each on a fresh backend with a newly registered, signed-in user. Shared helpers build a
 * birthday timestamp, read the signed-in user's own profile and send an update; RelationsTest
 * reuses them, and addPhoto, to build complete profiles. addPhoto chains three presenters in
 * order, because each step needs the result of the one before it.
 */
package app.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.callback.MediaInfoUpdateCallback;
import app.callback.UploadFileResultCallback;
import app.callback.UploadInfoListCallback;
import app.callback.UserInfoUpdateCallback;
import app.callback.UserInfoUpdateResultCallback;

import backend.BackendServer;

import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.UpdateInfoOpBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;
import com.calnodor.unicorn.entity.request.UploadFileRequest;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dev.Accounts;
import dev.Backend;
import dev.ViewRecorder;

/** Profile edits and profile media through the app's presenters against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Gives the epoch milliseconds of UTC midnight one day before the date exactly that many years
     * back. The extra day means the birthday has already passed, so the age comes out as exactly
     * years.
     */
    static String birthdayYearsAgo(int years) {
        return "" + LocalDate.now(ZoneOffset.UTC).minusYears(years).minusDays(1)
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    static UserInfoResponse loadOwnProfile() {
        ViewRecorder view = new ViewRecorder();
        // An empty CommonIDRequest, with no id set, reads the signed-in user's own profile.
        new UserInfoPresenter(view.as(UserInfoUpdateCallback.class)).getDetail(new CommonIDRequest());
        return view.first("onUserInfoUpdated");
    }

    /**
     * Returns the recorder without waiting, so the caller can await either the success callback or
     * the failure callback.
     */
    static ViewRecorder update(UpdateUserInfoRequest request) {
        ViewRecorder view = new ViewRecorder();
        new UserInfoUpdatePresenter(view.as(UserInfoUpdateResultCallback.class)).updateUserInfo(request);
        return view;
    }

    @Test
    public void profileEditsAreSavedAndReadBack() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "gil@example.com", "Gil"));
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setName("Gilda");
        request.setBirthday(birthdayYearsAgo(30));
        request.setGender(2);
        request.setAboutMe("Likes hiking");

        // Awaiting success first means the update has finished before the profile is read back.
        update(request).await("onUserInfoUpdateSucceeded");

        UserInfoResponse me = loadOwnProfile();
        assertEquals("Gilda", me.getName());
        // Age is derived from the birthday, so 30 checks the timestamp that birthdayYearsAgo(30)
        // produced.
        assertEquals(30, me.getAge());
        assertEquals(2, me.getGender());
        assertEquals("Likes hiking", me.getAboutMeContent());
    }

    @Test
    public void underageBirthdayIsRefusedWith1030() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "hal@example.com", "Hal"));
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setBirthday(birthdayYearsAgo(17));

        // The request carries only a birthday 17 years back. The failure code is read from
        // argument index 0.
        assertEquals(1030, update(request).await("onUserInfoUpdateFailed")[0]);
        // An age of 0 shows that the refused birthday was not stored.
        assertEquals(0, loadOwnProfile().getAge());
    }

    /**
     * Adds a photo to the signed-in user's profile as UploadMediaService does: upload slot, the
     * bytes to the signed URL, then the media list; gives the bytes sent.
     */
    static byte[] addPhoto(String fileName) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        // The byte before the last two is the file name's length, so names of different lengths
        // give photos with different content; the array is small enough to compare byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, (byte) fileName.length(), (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);

        GetUploadFileInfoRequest slotRequest = new GetUploadFileInfoRequest();
        // Type 1 is used for the slot request, the upload and the media bean alike.
        slotRequest.setType(1);
        slotRequest.setFileName(photo.getName());
        slotRequest.setFilePath(photo.getPath());
        ViewRecorder slots = new ViewRecorder();
        // The slot supplies the upload URL, the public URL, the file name and the content type,
        // which are copied into the upload request.
        new UploadInfoPresenter(slots.as(UploadInfoListCallback.class)).getUploadFileInfo(slotRequest, null, 0);
        GetUploadInfoResponse slot = slots.<ArrayList<GetUploadInfoResponse>>first("onUploadInfoLoaded").get(0);

        UploadFileRequest upload = new UploadFileRequest();
        upload.setContentType(slot.getContentType());
        upload.setFileName(slot.getFileName());
        upload.setUploadUrl(slot.getUploadUrl());
        upload.setUrl(slot.getUrl());
        upload.setPath(photo.getPath());
        upload.setType(1);
        ViewRecorder sent = new ViewRecorder();
        new UploadFilePresenter(sent.as(UploadFileResultCallback.class)).uploadFile(upload);
        sent.await("onUploadFileResultSucceeded");

        MediaBean bean = new MediaBean();
        bean.setUrl(upload.getUrl());
        bean.setType(1);
        bean.setPosition(0);
        bean.resetUrl();
        UpdateUserMediaInfoRequest medias = new UpdateUserMediaInfoRequest();
        medias.setMedias(Collections.singletonList(bean));
        ViewRecorder saved = new ViewRecorder();
        // The media list holds one bean at position 0, and the test then expects exactly one
        // profile medium.
        new MediaInfoPresenter(saved.as(MediaInfoUpdateCallback.class)).updateMediaInfo(medias, new UpdateInfoOpBean());
        saved.await("onMediaInfoUpdateSucceeded");
        return bytes;
    }

    @Test
    public void uploadedPhotoBecomesProfileMedia() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "ivy@example.com", "Ivy"));

        byte[] bytes = addPhoto("ivy.jpg");

        UserInfoResponse me = loadOwnProfile();
        assertEquals(1, me.getProfileMedias().size());
        // Downloading the full URL and comparing bytes shows that the upload reached storage and
        // that the profile points at it.
        try (InputStream in = new URL(me.getProfileMedias().get(0).getFullUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
