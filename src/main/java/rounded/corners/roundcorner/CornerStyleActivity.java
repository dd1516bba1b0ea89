/*
 * Reads pref_style_selected once in onCreate and uses it both for the preview corner's style and
 * for the checked row of the list. A tap in the list changes only the adapter's selectedPosition
 * and the preview, not the stored setting. The inner adapter writes to the outer cornerView, so
 * cornerView must be built before the adapter is attached.
 */
package rounded.corners.roundcorner;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.MultiClickListener;

/**
 * Chooses the shape of the rounded screen corners: the styles are listed (styleAdapter), the
 * chosen one is previewed on a large corner (cornerView), and Done (MultiClickListener type 10)
 * stores it as pref_style_selected and closes the screen.
 */
public class CornerStyleActivity extends AppCompatActivity {
    /** The corner styles, by their number in pref_style_selected. */
    public static final String[] STYLE_NAMES = {"Round", "Cut"};

    public StyleAdapter styleAdapter;
    public CornerManager.StyledCornerView cornerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_style);
        // With nothing stored the default 0 selects Round; the same number sets the preview style
        // and the checked row.
        int selected = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);

        // Corner 0 draws the top-left shape, painting black from the top and left edges inward.
        cornerView = new CornerManager.StyledCornerView(this, 0);
        cornerView.setCornerStyle(selected);
        // 96 dp in pixels; for example, density 2.75 gives 264 px for both width and height.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        ((FrameLayout) findViewById(R.id.corner_style_preview)).addView(cornerView, new FrameLayout.LayoutParams(size, size));

        styleAdapter = new StyleAdapter();
        // Set before setAdapter so the first bind already checks the stored style.
        styleAdapter.selectedPosition = selected;
        RecyclerView list = findViewById(R.id.corner_style_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(styleAdapter);

        findViewById(R.id.corner_style_done).setOnClickListener(new MultiClickListener(this, 10));
    }

    /** The list of styles; a tap selects one and shows it on cornerView. */
    public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int selectedPosition;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckedTextView view = (CheckedTextView) holder.itemView;
            view.setText(STYLE_NAMES[position]);
            view.setChecked(position == selectedPosition);
            view.setOnClickListener(v -> {
                // Reads the holder's position at tap time rather than the position captured when
                // the row was bound.
                selectedPosition = holder.getAdapterPosition();
                // The row number serves directly as the style number, so STYLE_NAMES must keep the
                // order of StyledCornerView's styles (0 round, 1 cut).
                cornerView.setCornerStyle(selectedPosition);
                // Rebinds every row so the previously checked row is cleared.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return STYLE_NAMES.length;
        }
    }
}
