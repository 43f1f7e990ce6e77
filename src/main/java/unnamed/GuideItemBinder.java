package unnamed;

import com.bumptech.glide.Glide;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltatix.yhyyb.R;

/**
 * Fills one game item (layout item_home_game) of the home list or the recommend dialog. index is
 * the list position (shown as the rank); -1 is the recommend dialog. A tap opens the game, then
 * tells the given listener.
 */
public final class GuideItemBinder {
    private GuideItemBinder() {
    }

    public static void bind(int index, View item, GameBean game, Size screenSize, View.OnClickListener listener) {
        ImageView icon = item.findViewById(R.id.ivHomeGameIcon);
        // The icon takes a sixth of the screen width, whatever the screen.
        int iconSize = screenSize.getWidth() / 6;
        icon.getLayoutParams().width = iconSize;
        icon.getLayoutParams().height = iconSize;
        Glide.with(item.getContext()).load(game.iconUrl).into(icon);
        ((TextView) item.findViewById(R.id.tvHomeGameName)).setText(game.name);
        ((TextView) item.findViewById(R.id.tvHomeGameDesc)).setText(game.desc);
        TextView rank = item.findViewById(R.id.tvHomeGameRank);
        rank.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
        rank.setText(String.valueOf(index + 1));
        item.setOnClickListener(v -> {
            if (game.isEmbedGame()) {
                EmbedGameLauncher.getInstance().launch(game.appId, game.name);
            } else {
                AppRouter.openGameDetail(v.getContext(), game.id + "", index < 0 ? "frame_game_recommend" : "from_game_list");
            }
            listener.onClick(v);
        });
    }
}
