/*
 * Loads the image whose file path arrives in the "image_uri" extra into a CropImageView and lets
 * the user crop it square, free or at a fixed ratio. The file is first passed to the media
 * scanner, and the content Uri it reports is what the crop view loads. Done crops on a background
 * task, writes the result as a PNG in the app's files directory and opens Erasering with that path
 * and image type "N". The croppedFile field links the task's two steps: doInBackground names it,
 * then getCropBitmap writes to it.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class Crop extends LocalActivity {

    String TAG = getClass().getSimpleName();
    private CropImageView cropImageView;
    private LinearLayout ll_back;
    /**
     * The single click listener tells these buttons apart by identity, so each must be looked up
     * before any click can arrive.
     */
    private LinearLayout btn_done, free_crop_b, crop_11_b, crop_43_b, crop_169_b, crop_34_b, crop_916_b;
    private String file_path;
    /**
     * Set in doInBackground just before getCropBitmap runs; getCropBitmap writes to whatever it
     * names, so the order of those two steps matters.
     */
    File croppedFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);
        // With no extras or no "image_uri" key, file_path stays null; displayImage then fails on
        // new File(null) with a NullPointerException, which it catches and reports with a failure
        // toast.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("image_uri")) {
                file_path = extras.getString("image_uri");
                Debug.e(TAG, "file_path:" + file_path);
            }
        }
        initView();
    }

    private void initView() {

        btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(mOnClickListener);
        cropImageView = findViewById(R.id.cropimageview);
        // The square mode set here matches the 1:1 button, so the screen opens as if that button
        // were pressed.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        cropImageView.setFrameColor(ContextCompat.getColor(getActivity(), R.color.frame));
        cropImageView.setHandleColor(ContextCompat.getColor(getActivity(), R.color.handle));
        cropImageView.setGuideColor(ContextCompat.getColor(getActivity(), R.color.guide));
        free_crop_b = findViewById(R.id.free_crop_btn);
        crop_11_b = findViewById(R.id.crop_11_btn);
        crop_43_b = findViewById(R.id.crop_43_btn);
        crop_169_b = findViewById(R.id.crop_169_btn);
        crop_34_b = findViewById(R.id.crop_34_btn);
        crop_916_b = findViewById(R.id.crop_916_btn);
        ll_back = findViewById(R.id.ll_back);
        free_crop_b.setOnClickListener(mOnClickListener);
        crop_11_b.setOnClickListener(mOnClickListener);
        crop_43_b.setOnClickListener(mOnClickListener);
        crop_169_b.setOnClickListener(mOnClickListener);
        crop_34_b.setOnClickListener(mOnClickListener);
        crop_916_b.setOnClickListener(mOnClickListener);
        ll_back.setOnClickListener(mOnClickListener);
        // The crop view is fully configured above before loading starts, so the frame, handle and
        // guide settings apply from the first draw.
        displayImage();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btn_done) {
                try {
                    // The crop and PNG write run off the UI thread. onPostExecute closes the
                    // dialog and finishes this screen, so going back from the next screen does not
                    // return here. If they fail, the screen stays and the user is told.
                    new AsyncTask<Void, Void, Void>() {
                        boolean cropFailed;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            Utils.progressDialog(getActivity());
                        }

                        @Override
                        protected Void doInBackground(Void... unused) {
                            try {
                                // The name uses whole seconds, e.g. 5999 ms gives 5 and so
                                // "cropped_5.png"; two crops within the same second get the same
                                // name and the later one overwrites the earlier.
                                croppedFile = new File(getFilesDir(), "cropped_" + System.currentTimeMillis() / 1000 + ".png");
                                Intent intent = new Intent(getApplicationContext(), Erasering.class);
                                // getCropBitmap runs before startActivity; if it throws, the next
                                // screen is never started and the catch below sets cropFailed.
                                intent.putExtra("image_uri", getCropBitmap());
                                // "N" makes Erasering go on to EditerMaker after saving instead of
                                // returning its result to a caller.
                                intent.putExtra("image_type", "N");
                                startActivity(intent);
                            } catch (Exception e) {
                                // Written on the background thread and read only in onPostExecute,
                                // which runs after doInBackground has returned.
                                cropFailed = true;
                                Debug.printStackTrace(getActivity(), "cropped_", e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void sResponse) {
                            super.onPostExecute(sResponse);
                            Utils.progressDialogDismiss();
                            if (cropFailed) {
                                alert.showAlertToast(getActivity(), getString(R.string.failed_to_save));
                            } else {
                                finish();
                            }
                        }
                    }.execute();
                } catch (Exception e) {
                    Debug.printStackTrace(getActivity(), "cropped_", e);
                }
            } else if (v == ll_back) {
                // The back button in the layout behaves exactly like the system back key.
                onBackPressed();
            } else if (v == free_crop_b) {
                try {
                    // FREE lets the crop frame take any aspect ratio; the other buttons lock it to
                    // the ratio in their mode.
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_11_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_43_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_169_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_34_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_916_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Writes the current crop as a PNG, where the quality value has no effect, and closes the
     * file. A crop that can't be written throws, so no path to a missing file is handed on.
     */
    private String getCropBitmap() throws IOException {
        Bitmap bit = cropImageView.getCroppedBitmap();
        // try-with-resources closes the stream even if compress throws, and an open failure throws
        // IOException to the caller.
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            bit.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Runs after the stream is closed, so the file handed on is complete on disk.
        Utils.refreshdeleteGallery(getActivity(), croppedFile);
        Debug.e(TAG, "crop_path:" + croppedFile.getAbsolutePath());
        // The absolute path is what Erasering reads back from its "image_uri" extra.
        return croppedFile.getAbsolutePath();
    }

    private void displayImage() {
        Debug.e(TAG, "file_path:" + file_path);
        try {
            final File file = new File(file_path);
            // If the path is not an existing regular file, nothing is loaded and no message is
            // shown; the crop view stays empty.
            if (file.isFile()) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, final Uri picUri) {
                                // A null Uri means the scan produced no content entry, and the
                                // method then ends silently.
                                if (picUri != null) {
                                    try {
                                        // The load is posted to the UI thread because it touches
                                        // the crop view, which belongs to that thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Debug.e(TAG, "picUri : " + picUri);
                                                try {
                                                    cropImageView.startLoad(picUri,
                                                            new LoadCallback() {

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    // Load failures reported by the crop library end in
                                                                    // a toast; success needs no action.
                                                                    alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                                                                }

                                                                @Override
                                                                public void onSuccess() {

                                                                }
                                                            });
                                                } catch (Exception e) {
                                                    Debug.printStackTrace(getActivity(), TAG, e);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        Debug.printStackTrace(getActivity(), TAG, e);
                                        alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {
            Debug.printStackTrace(getActivity(), TAG, e);
            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
        }
    }
}
