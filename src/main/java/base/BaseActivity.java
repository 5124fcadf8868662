package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen of the newer generation; the screens use only the AppCompat activity API.
 */
public class BaseActivity extends AppCompatActivity {
}
