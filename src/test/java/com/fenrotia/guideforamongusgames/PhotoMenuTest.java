/*
 * Opens the gallery for each test and drives the photo's menus through Robolectric shadows:
 * longPressPhoto returns the dialog the long press shows, and chosen unwraps the intent inside the
 * chooser the gallery started. The tests check sharing from a provider-backed copy, a failed copy,
 * wallpaper copies in the public pictures folder, the storage permission request and its
 * rationale, and that an outside wallpaper change shows no toast.
 */
package com.fenrotia.guideforamongusgames;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo's context menu, sharing through it and the options menu, and setting a wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {

    private static AlertDialog longPressPhoto(Photogallery_1610025744_f8e8973e11_Content gallery) {
        GalleryTest.page(gallery, 0).findViewById(R.id.photo).performLongClick();
        // The context menu is taken as the latest dialog, so any dialog shown after it would be
        // returned instead.
        return (AlertDialog)ShadowDialog.getLatestDialog();
    }

    private static Intent chosen(Photogallery_1610025744_f8e8973e11_Content gallery) {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // getNextStartedActivity also removes the intent from the queue, so each call looks at the
        // next start.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void longPressOpensTheContextMenu() {
        AlertDialog menu = longPressPhoto(GalleryTest.open(null).get());
        ShadowAlertDialog shadowMenu = shadowOf(menu);
        assertEquals("Photo", shadowMenu.getTitle().toString());
        // Two items in this order, wallpaper at position 0 and share at 1, which the share test
        // clicks by position.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
    }

    @Test
    public void shareSendsACopyThroughTheProvider() throws Exception {
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(null).get();
        shadowOf(longPressPhoto(gallery)).clickOnItem(1);
        Intent send = chosen(gallery);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.fenrotia.guideforamongusgames.provider", stream.getAuthority());
        // The provider Uri's last path segment is the copy's name in the files folder.
        File copy = new File(gallery.getFilesDir(), stream.getLastPathSegment());
        InputStream photo = gallery.getAssets().open("Photogallery_1610025744_f8e8973e11/gallery_9/photo_1.png");
        byte[] expected = new byte[photo.available()];
        photo.read(expected);
        assertArrayEquals(expected, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void failedShareCopyStartsNothing() throws Exception {
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(null).get();
        // A plain file where the files folder should be makes the copy fail
        File files = gallery.getFilesDir();
        // delete only succeeds on an empty folder, so this relies on the folder holding nothing
        // yet.
        files.delete();
        files.createNewFile();
        shadowOf(gallery).clickMenuItem(R.id.share);
        // No chooser is started when the copy cannot be written.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperSavesACopyAndOffersIt() {
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(null).get();
        // Granting the permission first lets both clicks go straight to saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals("android.intent.action.ATTACH_DATA", chosen(gallery).getAction());
        // A second save does not overwrite: it gets a numbered name, wallpaper1.png beside
        // wallpaper.png, in the same single folder.
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, folders.length);
        assertTrue(new File(folders[0], "wallpaper.png").isFile());
        assertTrue(new File(folders[0], "wallpaper1.png").isFile());
    }

    @Test
    public void setAsWallpaperAsksForStorageFirst() {
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(null).get();
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        // 2 is the request code the gallery uses for this storage request, passed again to
        // onRequestPermissionsResult below.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Clears the starts made so far, so the null check below sees only what the denied result
        // starts.
        shadowOf(gallery).clearNextStartedActivities();
        // -1 is PackageManager.PERMISSION_DENIED and 0, in the next call, is PERMISSION_GRANTED.
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertEquals("android.intent.action.ATTACH_DATA", chosen(gallery).getAction());
    }

    @Test
    public void rationaleCancelAsksNothing() {
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(null).get();
        // Forces the rationale path, so the click shows the explanation dialog instead of asking
        // at once.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        // The rationale is an AppCompat dialog, unlike the framework dialog cast in
        // longPressPhoto.
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
    }

    @Test
    public void wallpaperChangedElsewhereShowsNoToast() {
        Photogallery_1610025744_f8e8973e11_Content gallery = GalleryTest.open(null).get();
        // A wallpaper change the app did not start must stay silent; idling delivers the broadcast
        // before the check.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
