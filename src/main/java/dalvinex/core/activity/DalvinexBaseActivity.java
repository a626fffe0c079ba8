package dalvinex.core.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Start it as DalvinexBaseActivity_, the subclass that wires the annotated members.
 */
@EActivity
public class DalvinexBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
