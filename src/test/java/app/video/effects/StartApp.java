/*
 * Test that launches whatever activity the manifest marks as launcher, on the Host setup, and
 * prints its state. For a CameraActivity it prints the effect count, which camera the shadow last
 * opened, the chosen effect, whether preview is on, and the output path.
 */
package app.video.effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welvano.fxvideocameraeffects.CameraActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * Starts the app on Robolectric, its host here: the launcher activity from the manifest, on a host
 * with the cameras and codecs a device has, then prints what the screen holds. Run it with
 * mvn -q test -Dtest=StartApp (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test public void start() throws Exception {
    Host.setUp();
    // Restricted to this app's package, so that only its own launcher activities match.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
    // Takes the first matching activity; with none, get(0) throws.
    Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
    // Lets posted startup work finish before the state is read.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("Started " + launcher.getSimpleName());
    if (activity instanceof CameraActivity) {
      CameraActivity camera = (CameraActivity) activity;
      RecyclerView.Adapter<?> effects = camera.effectsList.getAdapter();
      System.out.println("Effects listed: " + effects.getItemCount());
      // Any camera id other than front's reports back.
      System.out.println("Camera open: " + (ShadowCamera.getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT
          ? "front" : "back") + ", effect " + camera.effectType + ", preview " + shadowOf(camera.camera).isPreviewing());
      System.out.println("Recordings go to: " + camera.outputPath);
    }
  }
}
