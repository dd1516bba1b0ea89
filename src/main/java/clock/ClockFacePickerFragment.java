package clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.R;

import app.decorator.DecoratorSaver;
import app.dispatch.TaggedCallback;
import picker.ClockFaceAdapter;

/**
 * Lists the lock screen clock faces the clocks provider offers, with a large preview of the one
 * picked. The faces arrive through TaggedCallback, which fills the list, marks the face in use and
 * calls refreshPreview.
 */
public class ClockFacePickerFragment extends Fragment {

    public ContentProviderClockProvider provider;
    /** The clock faces' manager, which the list asks which face is in use. */
    public DecoratorSaver manager;
    public ClockFaceAdapter adapter;
    public ClockFaceOption selectedOption;

    public RecyclerView host;
    public ImageView previewView;
    public ContentLoadingProgressBar loadingBar;
    public View contentView;
    public View errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock_face_picker, container, false);
        host = view.findViewById(R.id.clock_options);
        previewView = view.findViewById(R.id.clock_preview);
        loadingBar = view.findViewById(R.id.loading_indicator);
        contentView = view.findViewById(R.id.clock_content);
        errorView = view.findViewById(R.id.clock_error);
        provider = new ContentProviderClockProvider(requireContext());
        manager = provider;
        loadingBar.show();
        provider.fetch(new TaggedCallback(this, 5), false);
        return view;
    }

    /** Shows the picked face's preview large. */
    public static void refreshPreview(ClockFacePickerFragment picker) {
        if (picker.selectedOption != null && picker.previewView != null) {
            picker.selectedOption.preview.loadDrawable(picker.requireContext(), picker.previewView, 0);
        }
    }
}
