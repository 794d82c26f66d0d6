/*
 * Gives fragments two short helpers that use the host activity, one for a short toast and one for
 * reading a color resource.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments;

import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }



    protected int getColorWrapper(int id){
        return ContextCompat.getColor(getActivity(), id);
    }
}
