/*
 * Shows the lines of the mahadev_status string-array resource in a vertical list and lets the user
 * share or copy the line they tapped. onCreateView loads the lines into Lines, and SetRecyce fills
 * the adapter from Lines and adds a touch listener. That listener stores the tapped line in static
 * singleText. CliclItems, given a type string, then shares singleText as plain text or copies it
 * to the clipboard. The state is static, so context and singleText belong to the most recently
 * created view.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class TextMahadev extends BaseFragment {
    /**
     * Set in onCreateView, so it is null until a view has been created.
     */
    public static String TAG;

    /**
     * Text of the last single-tapped row; CliclItems reads it.
     */
    static String singleText;
    /**
     * Activity of the last created view. It is used for the connectivity check, the clipboard
     * service, toasts and starting the share intent.
     */
    public static Context context;

    View ChildView1;
    int rvimPosition1;

    ADPText aDPText;

    RecyclerView recyclerView;

    public static String[] Love = {"\u0915\u094d\u092f\u093e \u0915\u094d\u092f\u093e \u0930\u0902\u0917 \u0926\u093f\u0916\u093e\u0924\u0940 \u0939\u0948 \u091c\u093f\u0902\u0926\u0917\u0940 \u0915\u094d\u092f\u093e \u0916\u0942\u092c \u0907\u0915\u094d\u0924\u0947\u092b\u093c\u093e\u0915 \u0939\u094b\u0924\u093e \u0939\u0948," +
            "\u092a\u094d\u092f\u093e\u0930 \u092e\u0947\u0902 \u090a\u092e\u094d\u0930 \u0928\u0939\u0940 \u0939\u094b\u0924\u0940 \u092a\u0930 \u0939\u0930 \u090a\u092e\u094d\u0930 \u092e\u0947\u0902 \u092a\u094d\u092f\u093e\u0930 \u0939\u094b\u0924\u093e \u0939\u0948.", "\u0916\u0941\u0926 \u0939\u0940 \u0926\u0947 \u091c\u093e\u0913\u0917\u0947 \u0924\u094b \u092c\u0947\u0939\u0924\u0930 \u0939\u0948..!" +
            "\u0935\u0930\u0928\u093e \u0939\u092e \u0926\u093f\u0932 \u091a\u0941\u0930\u093e \u092d\u0940 \u0932\u0947\u0924\u0947 \u0939\u0948\u0902..! \ud83d\ude0f"};

    /**
     * Stays empty until onCreateView loads the resource. The touch listener indexes into it.
     */
    public static String[] Lines = new String[]{};



    /**
     * type must be non-null, since equals is called on it. Only "2" and "3" act: "2" shares after
     * an internet check and "3" copies. "1", "4" and any other value do nothing.
     */
    public static void CliclItems(String position, String type) {

        Debug.e(TAG, "CLICK singleText-------->" + singleText);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);

        if (type.equals("1")) {
            // No action for type 1
        } else if (type.equals("2")) {
            if (Utils.isInternetConnected(context)) {
                ShareText(singleText);
            } else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("3")) {

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is the clip's label; the copied content is singleText.
            ClipData clip = ClipData.newPlainText("lable", singleText);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();

        } else if (type.equals("4")) {
        }

    }

    private static void ShareText(String text) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // A plain ACTION_SEND with a text/plain type, started directly rather than through
        // createChooser.
        context.startActivity(sendIntent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.image_list, container, false);

        TAG = getClass().getName();

        context = getActivity();

        recyclerView = view.findViewById(R.id.recycler_view);


        // Must run before SetRecyce, because both the adapter and the touch listener read Lines.
        Lines = context.getResources().getStringArray(R.array.mahadev_status);

        SetRecyce();


        return view;
    }

    private void SetRecyce() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        aDPText = new ADPText(getActivity());
        recyclerView.setAdapter(aDPText);
        aDPText.addAll(Lines);
        // Asks the list to redraw once the lines have been added.
        aDPText.notifyDataSetChanged();


        // Remember which line was tapped so the adapter's click actions can use it
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Reports true only for a single tap-up, so scrolling never changes singleText.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                ChildView1 = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (ChildView1 != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPosition1 = Recyclerview.getChildAdapterPosition(ChildView1);
                    // The adapter was filled from Lines in order, so the adapter position is also
                    // the index into Lines.
                    singleText = Lines[rvimPosition1];
                }

                // Returning false lets the tap reach the row views and lets the list keep
                // scrolling.
                return false;
            }

            @Override public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

    }


    @Override
    public void onDestroy() {
        // Only delegates; no static state is cleared here.
        super.onDestroy();

    }

    private void refresh() {
        // Detaching and reattaching recreates the view, which reloads Lines and puts a new adapter
        // and touch listener on the new list.
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base class.
        super.setUserVisibleHint(isVisibleToUser);
    }

}
