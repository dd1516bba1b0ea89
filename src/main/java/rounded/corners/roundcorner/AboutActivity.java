package rounded.corners.roundcorner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about screen of the rounded-screen-corners tool. Its rate entry (ActionClickListener action
 * 13) opens this app's page in the store through LauncherUtils.launchAppDetail.
 */
public class AboutActivity extends AppCompatActivity {
}
