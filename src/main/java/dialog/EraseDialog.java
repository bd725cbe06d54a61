/*
 * Shows three unticked checkboxes. When Erase is tapped, the checked positions are read and passed
 * to onErase. The hosting activity must implement EraseCallback, or the cast fails. Cancel only
 * closes the dialog.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

/**
 * Asks which layers to erase. The activity that shows it gets the ticked rows as Integers: 0
 * gestures, 1 shapes, 2 stickers.
 */
public class EraseDialog extends DialogFragment {

    public interface EraseCallback {
        void onErase(ArrayList list);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Erase")
                .setMultiChoiceItems(new String[]{"Gestures", "Shapes", "Stickers"}, null, null)
                .setPositiveButton("Erase", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list keeps the ticks itself, since the items were given no listener.
                        // Positions that were never ticked read as false.
                        SparseBooleanArray ticked = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
                        ArrayList<Integer> list = new ArrayList<>();
                        // Walks the positions in order, so the list comes out ascending; for
                        // example, ticking Gestures and Stickers gives [0, 2].
                        for (int i = 0; i < 3; i++) {
                            if (ticked.get(i)) list.add(i);
                        }
                        ((EraseCallback) getActivity()).onErase(list);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
