/*
 * Shows the games as a two-column grid of name cells and starts the matching game activity when a
 * cell is tapped. NAMES and GAMES are parallel arrays: one index gives both a cell's label and the
 * activity class it opens, so a game must be added to both at the same position.
 */
package games;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.H5game.game.Circlepath;
import com.zenviren.H5game.game.Flappybird;
import com.zenviren.H5game.game.Hextris;
import com.zenviren.H5game.game.Jumpone;
import com.zenviren.H5game.game.Nail;
import com.zenviren.H5game.game.Plane;
import com.zenviren.H5game.game.Tacit;
import com.zenviren.H5game.game.Tower;
import com.zenviren.launcher.R;

/** The game box's list: the eight web games in a grid; a tap opens that game. */
public class GameListFragment extends Fragment {
    public static final String[] NAMES = {
            "Circle Path", "Flappy Bird", "Hextris", "Jump One", "Nail", "Plane", "Tacit", "Tower"};
    /**
     * The adapter's item count comes from this array, so NAMES needs at least as many entries as
     * GAMES.
     */
    public static final Class<?>[] GAMES = {
            Circlepath.class, Flappybird.class, Hextris.class, Jumpone.class, Nail.class, Plane.class,
            Tacit.class, Tower.class};

    public RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root must itself be a RecyclerView, since it is cast and returned
        // as the fragment's view.
        list = (RecyclerView) inflater.inflate(R.layout.fragment_game_list, container, false);
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
                // item layout's root must be a TextView, because onBindViewHolder casts itemView
                // to one.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(NAMES[position]);
                // The listener is replaced on every bind, so a recycled cell opens the game at its
                // current position.
                holder.itemView.setOnClickListener(v -> openGame(position));
            }

            @Override
            public int getItemCount() {
                return GAMES.length;
            }
        });
        return list;
    }

    public void openGame(int position) {
        // requireContext throws when the fragment is not attached.
        startActivity(new Intent(requireContext(), GAMES[position]));
    }
}
