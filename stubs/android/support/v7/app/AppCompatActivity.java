// Stand-in for android.support.v7.app.AppCompatActivity of the pre-AndroidX support library
// (com.android.support:appcompat-v7 28, which Album 2.1.3 is built on; left out here because its
// resources do not compile): the base class of Album's own screens (AlbumActivity, CameraActivity...).
// With it those classes load, so Album.image(...).start() and Album.camera(...).start() hand the app's
// callbacks to the screen they start. The screens themselves are not run here (Album's resources are
// not compiled); this class adds nothing to the AndroidX activity it extends.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
