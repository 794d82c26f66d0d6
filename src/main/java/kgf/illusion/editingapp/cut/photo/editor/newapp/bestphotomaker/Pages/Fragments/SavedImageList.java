package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.ImageListPager;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * Grid of PNGs saved under Dir_saved_path + "KGF/". It uses the same static-state pattern as
 * ImageList, so the static click handlers can reach the last tapped path.
 */
public class SavedImageList extends BaseFragment {
    public static String TAG;

    public static Context context;
    static int DownloandType;
    static String positionImgpath;
    static String singleimgpathIF;
    static int rvimPositionIF;
    public static RecyclerView recyclerViewIF;
    static ADPimageF aDPimageF;
    public static ArrayList<String> fileList = new ArrayList<String>();
    static View ChildView1IF;
    static RecyclerView.OnItemTouchListener itemTouchListenerIF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.image_list, container, false);

        TAG = getClass().getName();

        context = getActivity();

        recyclerViewIF = view.findViewById(R.id.recycler_view);

        GetingFile();

        return view;
    }



    // Collects the saved images in the background, then shows them
    private static void GetingFile() {
        // fileList is cleared on the main thread, filled in the background, then read back on the
        // main thread. The adapter receives the list only after the scan completes; until then the
        // grid has no adapter, so no tap reads the list while it is being filled.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                recyclerViewIF.setAdapter(null);
                fileList.clear();
            }

            @Override
            protected Void doInBackground(Void... pPath) {

                try {
                    // A failure is only logged, so a partial or empty list is shown.
                    getfile(new File(ChangeConstants.Dir_saved_path + "KGF/"));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void pPath) {
                super.onPostExecute(pPath);
                Debug.e(TAG, "fileList@@@@" + fileList);
                setRecycleView();
            }
        }.execute();
    }

    /**
     * Runs after every scan, including the one after a delete, so each rescan replaces the layout
     * manager, the adapter and the touch listener.
     */
    private static void setRecycleView() {

        recyclerViewIF.setLayoutManager(new GridLayoutManager(context, 2));
        aDPimageF = new ADPimageF(context);
        // The list is filled before setAdapter, so the first layout already sees every entry.
        aDPimageF.addAll(fileList);
        recyclerViewIF.setAdapter(aDPimageF);


        // Remember which item was tapped so the adapter's click actions can use its path
        recyclerViewIF.removeOnItemTouchListener(itemTouchListenerIF);
        itemTouchListenerIF = new RecyclerView.OnItemTouchListener() {

            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                ChildView1IF = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (ChildView1IF != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPositionIF = Recyclerview.getChildAdapterPosition(ChildView1IF);
                    // The fileList index equals the adapter position because the adapter was
                    // filled from fileList in the same order. A row being laid out anew has no
                    // position yet.
                    if (rvimPositionIF != RecyclerView.NO_POSITION) {
                        singleimgpathIF = fileList.get(rvimPositionIF);
                    }
                }

                return false;
            }

            @Override public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        recyclerViewIF.addOnItemTouchListener(itemTouchListenerIF);


    }

    /**
     * Recursive, and it appends to the static fileList, so callers clear it first. Subdirectories
     * are searched but not added. A file must end in ".png" and contain "KGF": "KGF12.png" is
     * kept, "photo.png" is skipped. A null listFiles result adds nothing.
     */
    public static ArrayList<String> getfile(File dir) {

        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);

                } else {
                    if (listFile[i].getName().endsWith(".png")) {
                        if (listFile[i].getName().contains("KGF")) {
                            fileList.add(listFile[i].getAbsolutePath());
                        }
                    }
                }
            }
        }


        return fileList;
    }

    /**
     * Type 1 opens the pager at position, type 2 shares and type 4 deletes the last tapped file.
     * Other types only record state.
     */
    public static void CliclItems(String position, int type) {

        Debug.e(TAG, "CLICK singleimgpathIF-------->" + singleimgpathIF);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);

        positionImgpath = position;
        DownloandType = type;
        if (type == 1) {
            LoadActivitySaved(position);
        } else if (type == 2) {
            ShareImage(singleimgpathIF);
        } else if (type == 4) {

            DeleteImage(singleimgpathIF);
        }

    }

    public static void LoadActivitySaved(String pos) {

        Intent intent = new Intent(context, ImageListPager.class);
        // The pager gets the whole list.
        intent.putExtra("imagepager", fileList);
        intent.putExtra("currentPos", Integer.parseInt(pos));
        intent.putExtra("tabtype", 2);
        context.startActivity(intent);

    }

    /**
     * On success the folder is rescanned so the grid drops the file. On failure the list is left
     * unchanged.
     */
    public static void DeleteImage(String path) {
        File file = new File(path);

        boolean deleted = file.delete(); //Call the file delete method to delete the file
        if (deleted) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            GetingFile();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    public static void StatusW(String path) {

        try {
            //Open WhatsApp
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setType("image/png");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(context, path));
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            Debug.e(TAG, "ErrorMSG" + e.getMessage());
        }
    }

    //Share the image through an app chooser
    public static void ShareImage(String imagePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(context, imagePath));
        share.setType("image/*");
        context.startActivity(Intent.createChooser(share, "Share image via..."));
    }

    private void refresh() {
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();

    }

}
