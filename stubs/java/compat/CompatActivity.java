// Stand-in: AppCompatActivity under the name the version-2 screens use.
package compat;

import androidx.appcompat.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity {
}
