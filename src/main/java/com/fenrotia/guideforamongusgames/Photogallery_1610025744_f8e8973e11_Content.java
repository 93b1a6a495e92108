/*
 * Shows a swipeable gallery of photos bundled as assets, one PhotoViewerFragment per page, and
 * lets the user toggle captions, share the current photo, or set it as wallpaper. The nested pager
 * adapter builds each page from three parallel string arrays and keeps weak references by
 * position, so a caption toggle can reach the pages that are still alive, while captionsShown is
 * the shared state that new pages start with and that survives recreation under "CaptionState".
 * Sharing copies the asset into internal storage and offers a provider URI through a chooser.
 * Setting a wallpaper first checks the storage permission. It then either streams the asset to
 * WallpaperManager or saves a public copy, resolves its media-store URI and launches an
 * ATTACH_DATA chooser. A wallpaper-changed receiver, registered in onCreate and unregistered in
 * onDestroy, confirms success only while wallpaperSetPending is set.
 */
package com.fenrotia.guideforamongusgames;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrotia.guideforamongusgames.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own pager so that every scroll or selection pushes the current caption visibility
 * to the pages that are coming on screen.
 */
public class Photogallery_1610025744_f8e8973e11_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set to 2 before each permission request; the rationale dialog's listener reads it later, so
     * it must match the code that onRequestPermissionsResult checks.
     */
    private int permissionRequestCode;
    PhotoViewPager pager;
    private static AndromoActivity.ThemeChecker helper = new AndromoActivity.ThemeChecker();
    int selectedIndex = -1;
    Photogallery_1610025744_f8e8973e11_Content.PhotoPagerAdapter pagerAdapter;
    /**
     * While true, onCreate opens the page given by the "index_position" extra instead of page 0.
     */
    private boolean showIndexFromIntent = true;
    private boolean wallpaperSupported;
    private boolean shareSupported;
    private boolean captionsAvailable;
    /**
     * Created once in the constructor, so the instance unregistered in onDestroy is the same one
     * registered in onCreate.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Set just before the asset is streamed to WallpaperManager, and cleared on failure or by the
     * receiver after its toast, so each successful set gives one confirmation.
     */
    private boolean wallpaperSetPending;
    /**
     * New fragments take this value when getItem creates them; existing ones are updated through
     * refreshFragment or the weak-reference map.
     */
    private boolean captionsShown;
    /**
     * Stays null until onCreate; it must be set before the adapter creates any fragment, because
     * each fragment receives it.
     */
    private AppStateHelper appState;

    /**
     * Sets only defaults; wallpaper support is fixed by WallpaperSupport at construction, and
     * share and captions are always enabled.
     */
    public Photogallery_1610025744_f8e8973e11_Content() {
        this.wallpaperSupported = !WallpaperSupport.isDisabled();
        this.shareSupported = true;
        this.captionsAvailable = true;
        this.wallpaperReceiver = new Photogallery_1610025744_f8e8973e11_Content.WallpaperChangeReceiver();
        this.wallpaperSetPending = false;
        this.captionsShown = this.captionsAvailable;
        this.appState = null;
    }

    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Caption state and appState are settled before the adapter is attached, so the first pages
     * created already get the right values.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Photogallery_1610025744_f8e8973e11_activity_title);
        // Falls back to true when the saved bundle has no "CaptionState" key.
        if(savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsAvailable;
        }

        this.appState = AppStateHelper.getInstance(this);
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        this.registerReceiver(this.wallpaperReceiver, wallpaperIntentFilter);
        this.pagerAdapter = new Photogallery_1610025744_f8e8973e11_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
        // The 16 dp gap between pages scales with density. For example, at
        // density 2.0 it is 32 px.
        int pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
        this.pager.setPageMargin(pixels);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // An index of -1 means the extra is missing; passing false to setCurrentItem jumps to the
        // page without a scroll animation.
        if(this.showIndexFromIntent) {
            Bundle args = this.getIntent().getExtras();
            int index = -1;
            if(args != null) {
                index = args.getInt("index_position", -1);
            }

            if(index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }

        LinearLayout ad = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, ad, AdPlacement.CONTENT);

    }

    /**
     * Loads the content ad again into the same container that onCreate used.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * Items are told apart by group id (1 for wallpaper, 3 for share), because every item uses
     * item id 0.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareSupported) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    public boolean onContextItemSelected(MenuItem item) {
        int currentItemIndex = this.pager.getCurrentItem();
        // -1 means the pager has no current page, so the base class handles the item.
        if(currentItemIndex == -1) {
            return super.onContextItemSelected(item);
        } else {
            switch(item.getGroupId()) {
                case 1:
                    if(this.wallpaperSupported) {
                        this.checkStoragePermissionThenSetWallpaper();
                    }

                    return true;
                // Group 2 is consumed with no action; this menu never adds an item to it.
                case 2:
                    return true;
                default:
                    return super.onContextItemSelected(item);
                case 3:
                    if(this.shareSupported) {
                        Intent share = this.createShareChooser(currentItemIndex);
                        if(share != null) {
                            this.startActivity(share);
                        }
                    }

                    return true;
            }
        }
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts and returns any other
     * style unchanged.
     */
    protected int getDetailOverridesResId() {
        int overridesId = super.getDetailOverridesResId();
        if(overridesId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(overridesId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesId = R.style.DetailOverrides_PinnedNoImage;
        }

        return overridesId;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * The parent screen counts as reachable only when the theme matches "material".
     */
    protected boolean isParentReachable() {
        return helper.matchesTheme(this, "material");
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if(!this.captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code under R.id.share so onOptionsItemSelected picks it up.
        if(this.shareSupported) {
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Toggling captions forces the update on the visible page and applies it without force to
     * every other live page; pages with no live fragment pick up the new value when getItem
     * creates them.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.captions:
                this.captionsShown = !this.captionsShown;
                int currentItemIndex = this.pager.getCurrentItem();
                this.refreshFragment(currentItemIndex, this.captionsShown, true);

                // Only update pages whose fragments are still alive
                for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
                    if(fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }

                    // A cleared or missing reference leaves this null, and the check below skips
                    // that page.
                    PhotoViewerFragment pvf = (PhotoViewerFragment)fragment;
                    if(i != currentItemIndex && pvf != null) {
                        pvf.setCaptionsVisible(this.captionsShown, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                this.checkStoragePermissionThenSetWallpaper();
                return true;
            case R.id.share:
                Intent share = this.createShareChooser(this.pager.getCurrentItem());
                if(share != null) {
                    this.startActivity(share);
                }

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Refreshes the page at position and the one after it, which are the two pages that can be on
     * screen during a drag; on the last page, position + 1 equals getCount() and refreshFragment
     * ignores it.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.refreshFragment(position, this.captionsShown, false);
        this.refreshFragment(position + 1, this.captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Resets the pager's activeView on every page change, before the newly selected page is
        // refreshed.
        this.pager.activeView = null;
        this.refreshFragment(position, this.captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Reads the saved caption state before the base restore runs; a missing key gives true.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the caption state so that onCreate and onRestoreInstanceState can both read it back.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", this.captionsShown);
        }

    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver lives only as long as the
        // activity.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1610025744_f8e8973e11_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Uses instantiateItem instead of fragmentRefs, so it gets the adapter's current fragment for
     * that position or has one created; positions outside 0 to getCount()-1 are ignored.
     */
    private void refreshFragment(int position, boolean captionsShown, boolean force) {
        if(position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
            if(fragment != null) {
                fragment.setCaptionsVisible(captionsShown, force);
            }
        }

    }

    /**
     * Returns null when sharing is off or the share intent could not be built; every caller skips
     * startActivity on null.
     */
    private Intent createShareChooser(int currentIndex) {
        if(this.shareSupported) {
            Intent share = this.createShareIntent(currentIndex);
            if(share != null) {
                return Intent.createChooser(share, this.getString(R.string.share_using));
            }
        }

        return null;
    }

    // Copies the asset into internal storage and shares it through the file provider
    private Intent createShareIntent(int currentIndex) {
        String assetPath;
        if(this.shareSupported) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            assetPath = this.getPhotoAssetPath(currentIndex);
            if(assetPath != "") {
                // Keeps the extension from the last dot and prefixes the current time in
                // milliseconds, for example "cat.png" becomes "123456789.png", so each share
                // writes a new file.
                String filename = assetPath.substring(assetPath.lastIndexOf("."));
                filename = System.currentTimeMillis() + filename;
                File tempFile = new File(this.getFilesDir(), filename);

                try {
                    InputStream in = this.getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    FileOutputStream out = new FileOutputStream(tempFile);

                    // Copies in 1 KB chunks until read returns 0 or less.
                    while((bytesRead = in.read(buffer, 0, buffer.length)) > 0) {
                        out.write(buffer, 0, bytesRead);
                    }

                    out.close();
                    in.close();
                    // The authority is the package name plus ".provider", and the read-grant flag
                    // lets the receiving app open the content URI.
                    Uri imageUri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", tempFile);

                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    return share;
                } catch (Exception ex) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Builds the asset path for a page under the fixed gallery folder; for example, index 0 with
     * photo_files[0] = "a.jpg" gives "Photogallery_1610025744_f8e8973e11/gallery_9/a.jpg". An
     * out-of-range index gives "", which callers check before using the path.
     */
    private String getPhotoAssetPath(int currentIndex) {
        String assetPath;
        String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1610025744_f8e8973e11_photo_files);
        if(currentIndex >= 0 && currentIndex < photoFiles.length && photoFiles[currentIndex] != "") {
            String imageLocation = "Photogallery_1610025744_f8e8973e11/gallery_9/";
            assetPath = imageLocation + photoFiles[currentIndex];
        } else {
            assetPath = "";
        }

        return assetPath;
    }

    /**
     * Write permission is needed because the chooser path saves a copy into the public Pictures
     * folder. Request code 2 is matched in onRequestPermissionsResult.
     */
    private void checkStoragePermissionThenSetWallpaper() {
        // Stored in the field so the deferred request inside the dialog listener uses the same
        // code, 2, as the direct request below.
        this.permissionRequestCode = 2;
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the request is made only after the positive button in
            // the dialog. The same listener receives both buttons.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int button) {
                        if(button == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1610025744_f8e8973e11_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1610025744_f8e8973e11_Content.this.permissionRequestCode);
                        }

                    }
                };
                this.showPermissionRationale(this.getString(R.string.file_save_permission_request), listener);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // With permission already granted, the wallpaper is set at once for the page showing
            // now.
            this.setAsWallpaper(this.pager.getCurrentItem());
        }

    }

    /**
     * Acts only on request code 2 with the first result granted; a denial or an empty result does
     * nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setAsWallpaper(this.pager.getCurrentItem());
        }

    }

    /**
     * The same listener is attached to OK and Cancel, so the listener itself must check which
     * button was pressed.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        AlertDialog alert = alertBuilder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
        alert.show();
    }

    /**
     * Streams the asset straight to WallpaperManager only below GINGERBREAD when WallpaperHelper
     * reports no chooser; every other case goes through attachPhotoAsImage.
     */
    private void setAsWallpaper(int currentItemIndex) {
        if(this.wallpaperSupported) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
                String assetPath = this.getPhotoAssetPath(currentItemIndex);
                if(assetPath == "") {
                    return;
                }

                try {
                    // Must be set before setStream so the wallpaper-changed broadcast finds it and
                    // shows the success toast.
                    this.wallpaperSetPending = true;
                    InputStream in = this.getResources().getAssets().open(assetPath);
                    WallpaperManager.getInstance(this).setStream(in);
                    in.close();
                    this.getActivityTitleForAnalytics();
                } catch (IOException ex) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            } else {
                this.attachPhotoAsImage(currentItemIndex);
            }
        }

    }

    // Saves the asset into the public pictures folder and asks the media scanner to index it
    private Uri saveImageToPictures(int currentItemIndex, boolean usedForWallpaper) {
        String assetPath = this.getPhotoAssetPath(currentItemIndex);
        File savedFile = null;
        Uri savedUri = null;
        if(assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if(assetUri != null) {
                // The file name comes from the last segment of the asset path, and the suffix is
                // taken from its last dot.
                String filename = assetUri.getLastPathSegment();
                String suffix = filename.substring(filename.lastIndexOf("."));
                // A wallpaper copy is renamed "wallpaper" with the original suffix, for example
                // "cat.png" becomes "wallpaper.png"; a missing name falls back to "image.jpg", or
                // to "wallpaper.jpg" when the copy is for a wallpaper.
                if(usedForWallpaper) {
                    if(filename != null && !"".equals(filename)) {
                        suffix = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        suffix = ".jpg";
                    }
                } else if(filename == null || "".equals(filename)) {
                    filename = "image";
                    suffix = ".jpg";
                }

                File directory;
                // FROYO and later use the public Pictures directory from the API, while older
                // builds assemble the same Pictures path by hand; both end in the app's own
                // subfolder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Complete Guide For Among Us Games");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Complete Guide For Among Us Games");
                }

                if(!directory.exists()) {
                    directory.mkdirs();
                }

                String destinationPath = directory.getAbsolutePath();
                if(destinationPath != null) {
                    destinationPath = uniqueFilePath(destinationPath, filename, suffix);
                }

                if(destinationPath != null) {
                    savedUri = Uri.parse(destinationPath);
                    if(savedUri != null) {
                        savedFile = new File(savedUri.getPath());
                    }
                }

                if(savedFile != null) {
                    try {
                        // Opening the asset as a file descriptor lets copyAssetToFile stream from
                        // it directly.
                        AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(descriptor, savedFile);
                        // The scan broadcast asks the media scanner to index the new file, so
                        // getMediaStoreUri can usually find it.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        savedUri = null;
                    }
                }
            }
        }

        // Null when the index has no asset or the copy fails.
        return savedUri;
    }

    /**
     * Saves a public copy named "wallpaper", because wallpaperSupported is true here. It then
     * resolves the copy's media-store URI and offers it to any app that accepts ATTACH_DATA, which
     * the system uses for "set as".
     */
    private void attachPhotoAsImage(int currentItemIndex) {
        if(this.wallpaperSupported) {
            String assetPath = this.getPhotoAssetPath(currentItemIndex);
            if(assetPath != "") {
                Uri savedUri = this.saveImageToPictures(currentItemIndex, this.wallpaperSupported);
                // Reports the failure and stops, because without a saved copy there is nothing to
                // attach.
                if(savedUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                File savedFile = new File(savedUri.getPath());
                Uri imageUri = getMediaStoreUri(this, savedFile);
                // With no media-store URI the method stops without any message.
                if(imageUri == null) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Read and write grants let the chosen app open the media-store URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                // NEW_TASK makes the chooser start in its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getActivityTitleForAnalytics();

                try {
                    this.startActivity(chooserIntent);
                } catch (ActivityNotFoundException notFound) {
                    // No app handles "set as"; fall back to another picker or set the wallpaper directly
                    if(WallpaperHelper.hasWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {
                        try {
                            if(assetPath != "") {
                                try {
                                    // Same direct path as setAsWallpaper: set the flag first, and
                                    // clear it with a toast if the asset cannot be streamed.
                                    this.wallpaperSetPending = true;
                                    InputStream in = this.getResources().getAssets().open(assetPath);
                                    WallpaperManager.getInstance(this).setStream(in);
                                    in.close();
                                    this.getActivityTitleForAnalytics();
                                } catch (IOException ex) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                            return;
                        }
                    }
                }
            }
        }

    }

    // Looks up the file in the media store, inserting it when it is not indexed yet
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        // Matches the "_data" column against the file's absolute path and uses the first row's
        // "_id"; for example, an id of 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                "_id"}, "_data=? ", new String[] {
                filePath}, null);
        Uri uri;
        if(cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex("_id");
            int id = cursor.getInt(idColumn);
            cursor.close();
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if(cursor != null) {
                cursor.close();
            }

            // A file that does not exist on disk is not inserted, and the method returns null.
            if(!file.exists()) {
                return null;
            }

            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            // The insert stores only the path; a null result reaches attachPhotoAsImage, which
            // then stops.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return uri;
    }

    // Appends a counter to the file name until it no longer collides with an existing file
    private static String uniqueFilePath(String path, String filename, String extension) {
        String fullFilename = filename + extension;
        File file = new File(path, fullFilename);

        int numFilename;
        // Counting starts at 1 after the plain name; for example, if "wallpaper.jpg" and
        // "wallpaper1.jpg" both exist, the result ends in "wallpaper2.jpg".
        for(numFilename = 0; file.exists(); file = new File(path, fullFilename)) {
            ++numFilename;
            fullFilename = filename + numFilename + extension;
        }

        return "file://" + path + File.separator + fullFilename;
    }

    /**
     * Copies through buffered streams in 8 KB chunks until read returns -1. A copy error is
     * printed and rethrown, and both streams are closed in finally, the input first; a close error
     * is also rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destinationFile) throws IOException {
        OutputStream out = null;
        InputStream in = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int bytesRead;
            while((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException copyError) {
            copyError.printStackTrace();
            throw copyError;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }

                if(out != null) {
                    out.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
                throw closeError;
            }

        }

    }

    /**
     * Fragments are kept by FragmentStatePagerAdapter's own state. fragmentRefs maps positions to
     * weak references only so that caption toggles can reach live pages without keeping destroyed
     * fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        /**
         * Reads the three arrays on each call and uses the same index in each, so entry i in
         * titles and captions must belong to file i; it returns null when the resources are
         * unavailable.
         */
        public final Fragment getItem(int index) {
            Resources res = Photogallery_1610025744_f8e8973e11_Content.this.getResources();
            if(res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1610025744_f8e8973e11_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1610025744_f8e8973e11_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1610025744_f8e8973e11_photo_captions);
                if(photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String photoFolder = "Photogallery_1610025744_f8e8973e11/gallery_9/";
                    String file = photoFolder + photoFiles[index];
                    String title = photoTitles[index];
                    String caption = photoCaptions[index];
                    // The fragment starts with the caption state that applies at the moment it is
                    // created.
                    return PhotoViewerFragment.newInstance(file, title, caption, Photogallery_1610025744_f8e8973e11_Content.this.captionsShown, Photogallery_1610025744_f8e8973e11_Content.this.appState);
                }
            }

            return null;
        }

        /**
         * The page count follows photo_files alone, so the title and caption arrays need at least
         * as many entries for getItem to stay in bounds.
         */
        public final int getCount() {
            return Photogallery_1610025744_f8e8973e11_Content.this.getResources().getStringArray(R.array.Photogallery_1610025744_f8e8973e11_photo_files).length;
        }

        /**
         * Clears the weak reference but leaves the map entry, so later lookups for that position
         * find a reference whose get() returns null.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
            if(weakRef != null) {
                Fragment fragment = weakRef.get();
                if(fragment != null) {
                    weakRef.clear();
                }
            }

        }

        /**
         * Each time a fragment is returned for a position, the reference to any older fragment is
         * cleared and replaced with one to the current fragment.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if(fragment != null) {
                PhotoViewerFragment pvFragment = (PhotoViewerFragment)fragment;
                WeakReference<Fragment> oldWeakRef = this.fragmentRefs.get(position);
                if(oldWeakRef != null) {
                    Fragment oldFragment = oldWeakRef.get();
                    if(oldFragment != null) {
                        oldWeakRef.clear();
                    }
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(pvFragment));
            }

            return fragment;
        }
    }

    /**
     * Runs on every wallpaper-changed broadcast, but shows a toast only while this activity has a
     * set pending, so a change made elsewhere produces no message.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if(Photogallery_1610025744_f8e8973e11_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1610025744_f8e8973e11_Content.this.wallpaperSetPending = false;
            }

        }
    }
}
