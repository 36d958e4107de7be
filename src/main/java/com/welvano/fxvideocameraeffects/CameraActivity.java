/*
 * Runs a camera screen that shows the live preview through a chosen visual effect and records it
 * to an MP4 file. startEffect does the central work: onResume, the effect broadcast receiver and
 * the camera switch button each call it to reopen the camera, set it up and build a new pipeline.
 * The record button then drives the VideoRecorder renderer of that pipeline. Lifecycle calls come
 * in pairs: the receiver registered in onCreate is unregistered in onDestroy, and onPause frees
 * the camera and sound player that onResume sets up again. Starting a recording first checks a
 * usage counter kept in shared preferences, which z0 resets to 0, while a progress bar ticks for
 * as long as the recording flag is set.
 */
package com.welvano.fxvideocameraeffects;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.effects.BaseActivity;
import app.video.effects.CameraPipelines;
import app.video.effects.EffectAdapter;
import app.video.effects.RecordingStartedRunnable;
import app.video.effects.WatchAdClickListener;
import app.video.effects.camera.CameraPipelineBuilder;
import app.video.effects.filter.AssetFilter;
import app.video.effects.filter.DiscoOneFilter;
import app.video.effects.filter.DiscoTwoFilter;
import app.video.effects.filter.MirrorOneFilter;
import app.video.effects.filter.MirrorTwoFilter;
import app.video.effects.filter.VhsFilter;
import app.video.effects.filter.WavesFilter;
import app.video.effects.filter.ZombieFilter;
import app.video.effects.pipeline.Pipeline;
import app.video.effects.pipeline.Renderer;
import app.video.effects.pipeline.view.FitView;
import app.video.effects.recorder.encoder.AudioEncoder;
import app.video.effects.recorder.encoder.MuxerWrapper;
import app.video.effects.recorder.encoder.RecorderListener;
import app.video.effects.recorder.encoder.VideoEncoder;
import app.video.effects.recorder.encoder.VideoRecorder;

import c.c.b.a.a.o.w;
import c.c.b.a.a.q.a_2;
import c.c.b.a.a.q.b_2;
import c.c.b.a.e.a.hj;
import c.c.b.a.e.a.mj;
import c.c.b.a.e.a.yu0;

import com.google.android.material.progressindicator.ProgressIndicator;
import com.welvano.fxvideocameraeffects.core.environment.TextureFitView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraActivity extends BaseActivity implements b_2 {
  /**
   * Drawable ids for the effect list, filled in onCreate; getIdentifier yields 0 for a name that
   * has no drawable.
   */
  public ArrayList<Integer> iconIds;
  /**
   * Selected effect, 0 to 15 as switched on in startEffect, where 0 builds the pipeline with no
   * filter added.
   */
  public Integer effectType = 0;
  public Pipeline pipeline;
  public TextureFitView renderView;
  /**
   * Camera id passed to Camera.open; the switch button steps it through every camera index, so it
   * can hold more than the two facing constants.
   */
  public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
  public OrientationListener orientationListener;
  /**
   * Rounded device angle written by OrientationListener. It starts at 0, so the first reading is
   * compared with 0 rather than with ORIENTATION_UNKNOWN.
   */
  public int orientation;
  public Camera camera;
  public RecyclerView effectsList;
  public RecyclerView.Adapter effectAdapter;
  public RecyclerView.LayoutManager layoutManager;
  public MediaPlayer mediaPlayer;
  public ImageButton recordButton;
  /**
   * Read by the progress runnable on each tick; setting it false ends that runnable's chain of
   * reposts on its next run.
   */
  public boolean recording = false;
  public ProgressIndicator progressIndicator; // Record Timer Progress
  /**
   * Written twice: startEffect sets a timestamped path for the pipeline, and each recording start
   * overwrites it with a new timestamp, which the stop branch then passes to the media scanner.
   */
  public String outputPath = "";
  /**
   * The last VideoRecorder found among the current pipeline's renderers, replaced on every
   * startEffect.
   */
  public VideoRecorder videoRecorder;
  public a_2 rewardedAd;
  public SharedPreferences preferences;
  public String preferencesName = "mypreferences";
  /**
   * Holds "yes" or "no" and is compared case-insensitively; the record button starts recording
   * only when it reads "yes" after the counter check.
   */
  public String adUnlocked = "no";

  /**
   * Effect changes arrive as local broadcasts with the "apptype" extra. Any running recording is
   * stopped first. Effects 1, 2, 3, 4, 10 and 12 switch to the back camera, -2 and -3 choose effect
   * 0, with no filter, on the current camera, and every other value uses the front camera.
   */
  public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Stopping first keeps a recording from running on in the pipeline that startEffect is about
      // to replace.
      stopRecording();
      // An intent without the extra yields 0, the unfiltered effect.
      effectType = intent.getIntExtra("apptype", 0);
      if (effectType == -2)
      {
        effectType = 0;
        startEffect(cameraFacing, 0);
      }
      else if (effectType == -3)
      {
        effectType = 0;
        startEffect(cameraFacing, 0);
      }
      else if (effectType == 1 || effectType == 2 || effectType == 3 || effectType == 4 || effectType == 10 || effectType == 12)
      {
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        startEffect(cameraFacing, effectType);
      }
      else
      {
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        startEffect(cameraFacing, effectType);
      }
    }
  };

  /**
   * Asks for confirmation using the exitalert layout; only "Yes" finishes the activity, while "No"
   * or cancelling leaves it open.
   */
  @Override public void onBackPressed() {
    View view = getLayoutInflater().inflate(R.layout.exitalert, null);
    new AlertDialog.Builder(this).setTitle("").setCancelable(true).setView(view).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        finish();
      }
    }).setNegativeButton("No", null).create().show();
  }

  /**
   * Sets up the views, the effect list and the click listeners; the camera itself is opened only
   * later, when onResume calls startEffect.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_filter);
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    a.a.b.a.a_2.U(this, "ca-app-pub-0000000000000000~0000000000");
    rewardedAd = yu0.b().a(this);
    ((mj) rewardedAd).c(this);
    loadRewardedAd();

    // Paired with the unregister call in onDestroy, so the receiver lives exactly as long as the
    // activity.
    LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("custom-message"));
    renderView = findViewById(R.id.render_view);
    recordButton = findViewById(R.id.record);
    progressIndicator = findViewById(R.id.progress1);
    // The progress bar stays hidden at 0 until a recording starts.
    progressIndicator.setVisibility(View.GONE);
    progressIndicator.setProgressCompat(0, true);
    // The sixteen entries follow the same order as cases 0 to 15 in startEffect, for example index
    // 1 with "dino", index 2 with "zombie" and index 13 with "vhs".
    iconIds = new ArrayList<>(25);
    iconIds.add(getResources().getIdentifier("iconno", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("icondino", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconzombie", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("icongun1", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("icongun2", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconmirror1", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconmirror2", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconneon", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("icondisco1", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("icondisco2", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconbutterfly", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconwaves", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconbubble", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconvhs", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconfilm1", "drawable", this.getPackageName()));
    iconIds.add(getResources().getIdentifier("iconfilm2", "drawable", this.getPackageName()));
    effectsList = findViewById(R.id.recycle1);
    effectsList.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    effectsList.setLayoutManager(layoutManager);
    effectAdapter = new EffectAdapter(iconIds, this);
    effectsList.setAdapter(effectAdapter);
    renderView.setScaleType(FitView.ScaleType.CENTER_CROP);
    // Created here, but it receives readings only between the enable call in onResume and the
    // disable call in onPause.
    orientationListener = new OrientationListener(this);

    // Shows a policy page inside a WebView placed in a dialog that has a single OK button.
    findViewById(R.id.txt11).setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        final AlertDialog.Builder alert = new AlertDialog.Builder(CameraActivity.this);
        WebView webView = new WebView(CameraActivity.this);
        webView.loadUrl("https://privacy.example/privacy");
        webView.setWebViewClient(new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
          }
        });
        alert.setView(webView);
        alert.setNegativeButton("OK", null);
        alert.show();
      }
    });

    findViewById(R.id.switch_camera).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The index wraps at the number of cameras: with two cameras 0 becomes 1 and 1 becomes 0,
        // and with one camera it stays 0.
        cameraFacing = ((cameraFacing + 1) % Camera.getNumberOfCameras());
        // The recording stops before the camera is released, so no encoder keeps receiving frames
        // from a closed camera.
        stopRecording();
        releaseCamera();
        startEffect(cameraFacing, effectType);
      }
    });

    findViewById(R.id.button_storage).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The looping sound is released before leaving, and finish() then lets onPause and
        // onDestroy release the camera.
        releasePlayer();
        Intent intent = new Intent(CameraActivity.this, Vidlist.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
      }
    });

    // Toggles recording. While the recorder is running a tap stops it and saves the file;
    // otherwise the tap runs the counter check and may start a new file.
    recordButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // videoRecorder stays null until startEffect has found one in a pipeline, so taps before
        // that do nothing.
        if (videoRecorder == null) {
          return;
        }
        if (videoRecorder.isRecording()) {
          if (videoRecorder != null) {
            videoRecorder.stop();
          }
          Toast.makeText(CameraActivity.this, "Video Saved...", Toast.LENGTH_SHORT).show();
          recording = false;
          progressIndicator.setVisibility(View.GONE);
          progressIndicator.setProgressCompat(0, true);
          Context context = getApplicationContext();
          // Scanning registers the finished file with the media store as video/mp4 so other apps
          // can list it.
          File file = new File(outputPath);
          MediaScannerConnection.scanFile(context, new String[] { file.
              toString() }, new String[] { "video/mp4" }, null);
        }
        else {
          // Reset on every start tap so an earlier unlock does not carry over to this one.
          adUnlocked = "no";
          preferences = getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
          // The default of 4 means the very first tap on a device already goes through the check.
          int adCounter = preferences.getInt("prefadcount", 4);
          // from the fourth recording on, a loaded rewarded ad is offered before recording
          if (adCounter >= 4) {
            // When a() returns true a non-cancelable dialog is shown and adUnlocked stays "no", so
            // this tap records nothing; Cancel calls loadRewardedAd again.
            if (((mj) rewardedAd).a()) {
              View view = getLayoutInflater().inflate(R.layout.adalert, null);
              androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CameraActivity.this);
              builder.setTitle("");
              builder.setCancelable(false);
              builder.setView(view);
              builder.setPositiveButton("OK", new WatchAdClickListener(CameraActivity.this));
              builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  loadRewardedAd();
                }
              });
              androidx.appcompat.app.AlertDialog alert = builder.create();
              alert.show();
            }
            else {
              // When a() returns false no dialog is shown and recording goes ahead.
              adUnlocked = "yes";
            }
          }
          else {
            adUnlocked = "yes";
          }

          // The counter grows on every start tap, dialog or not. After z0 sets it to 0, taps
          // reading 0, 1, 2 and 3 record at once and write 1 to 4, and the fifth tap reads 4 and
          // is checked again.
          SharedPreferences.Editor editor = getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
          editor.putInt("prefadcount", adCounter + 1);
          editor.apply();

          if (adUnlocked.equalsIgnoreCase("yes")) {
            if (videoRecorder == null) {
              return;
            }
            try {
              // The muxer is rebuilt for every recording, in a file named for the second it starts.
              outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MovieEffects/" + new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + ".mp4";
              videoRecorder.outputPath = outputPath;
              videoRecorder.muxer = new MuxerWrapper(videoRecorder.outputPath);
              if (videoRecorder.recordVideo) {
                // No reference to the new encoders is kept here; the lines below reach them
                // through muxer.videoEncoder and muxer.audioEncoder.
                new VideoEncoder(videoRecorder.muxer, videoRecorder.encoderListener, videoRecorder.width, videoRecorder.height);
              }
              if (videoRecorder.recordAudio) {
                new AudioEncoder(videoRecorder.muxer, videoRecorder.encoderListener).audioThread = null;
              }
              videoRecorder.muxer.listener = videoRecorder.listener;
              MuxerWrapper muxer = videoRecorder.muxer;
              // Each present encoder is prepared before either is started.
              if (muxer.videoEncoder != null) {
                muxer.videoEncoder.prepare();
              }
              if (muxer.audioEncoder != null) {
                muxer.audioEncoder.prepare();
              }
              // the listener hears of the start only when every present encoder has started
              boolean started = muxer.videoEncoder != null && muxer.videoEncoder.startRecording();
              if (muxer.audioEncoder != null) {
                started = started && muxer.audioEncoder.startRecording();
              }
              if (muxer.listener != null && started) {
                muxer.listener.onStart();
              }
            } catch (Exception e) {
              e.printStackTrace();
              return;
            }

            Toast.makeText(CameraActivity.this, "Recording...", Toast.LENGTH_SHORT).show();
            recording = true;
            progressIndicator.setVisibility(View.VISIBLE);
            // The tick runs on the main looper because it changes views. Each run adds 1 and
            // reposts itself after 25 ms, about 40 steps a second, so 100 steps take 2.5 s.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable progressTick = new Runnable() {
              @Override
              public void run() {
                if(recording){
                  progressIndicator.setProgressCompat(progressIndicator.getProgress() + 1,true);
                  mainHandler.postDelayed(this, 25);
                }
                else {
                  progressIndicator.setProgressCompat(0, true);
                  progressIndicator.setVisibility(View.GONE);
                }
              }
            };
            // A delay of 0 makes the first tick run as soon as the main thread is free.
            mainHandler.postDelayed(progressTick, 0);
          }
        }
      }
    });
  }

  /**
   * Ends a running recording and resets the flag and progress bar; unlike the record button's stop
   * branch, it shows no toast and does not scan the file.
   */
  public final void stopRecording() {
    if (videoRecorder.isRecording()) {
      if (videoRecorder != null) {
        videoRecorder.stop();
      }
      recording = false;
      progressIndicator.setVisibility(View.GONE);
      progressIndicator.setProgressCompat(0, true);
    }
  }

  /**
   * Frees the camera, the receiver and the sound player, then stops any recording.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    releaseCamera();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    releasePlayer();
    stopRecording();
  }

  /**
   * Re-enables orientation readings, recreates the player that onPause released, and rebuilds the
   * pipeline for the current camera and effect.
   */
  @Override public void onResume() {
    super.onResume();
    orientationListener.enable();
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    startEffect(cameraFacing, effectType);

    // the shared string becomes the symbols, then their byte-reversed copy, then "1"
    w.h="";
    w.h+="^&*";
    w.h+="#$%";
    w.h+="@";

    byte[] stringArray = w.h.getBytes();
    byte[] reverseArray = new byte[stringArray.length];

    // Copy index i takes byte length-1-i, so three bytes x, y, z come out as z, y, x.
    for(int i=0; i<stringArray.length; i++)
    {
      reverseArray[i] = stringArray[stringArray.length-i-1];
    }

    String temp = w.h+new String(reverseArray);
    w.h=temp+"1";
  }

  /**
   * Reopens the camera with the given id, sets it up for the screen orientation, and builds a
   * pipeline for effectType that previews into renderView and records to a fresh path. Every
   * caller passes the cameraFacing field, so the parameter and this.cameraFacing, which is read
   * for the camera info, name the same camera.
   */
  public final void startEffect(int cameraFacing, int effectType) {
    // Camera.open throws while a camera is still held, so any open camera is released first.
    releaseCamera();
    camera = Camera.open(cameraFacing);
    Camera.Parameters params = camera.getParameters();
    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
      Camera.CameraInfo camInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(this.cameraFacing, camInfo);
      params.set("orientation", "portrait");
      int rotation;
      if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        // For the front camera, a sensor orientation of 270 gives 360 - 270 = 90 degrees of
        // display rotation; the back camera uses the sensor value as it is, for example 90.
        rotation = 360 - camInfo.orientation;
        params.set("rotation", 270);
      } else {
        rotation = camInfo.orientation;
        params.set("rotation", 90);
      }
      camera.setDisplayOrientation(rotation);

      renderView.setOrientation(0);
    } else {
      params.set("orientation", "landscape");
      camera.setDisplayOrientation(0);
      renderView.setOrientation(1);
    }
    // A fixed 1280x720 is requested; the builders below read the preview size back from
    // getParameters instead of assuming it.
    params.setPreviewSize(1280, 720);
    params.setPictureSize(1280, 720);
    params.setJpegQuality(100);
    List<String> focusModes = params.getSupportedFocusModes();
    // Continuous focus is set only when the camera lists it, since setParameters rejects values
    // the camera does not support.
    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
      params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }
    camera.setParameters(params);

    // Releasing here means the previous effect's looping sound never carries over; playSound
    // creates a new player for effects 1 to 4, and the player stays null for all others.
    releasePlayer();

    CameraPipelineBuilder pipelineBuilder;

    // mkdir creates just this one folder directly under external storage.
    File folder = new File(Environment.getExternalStorageDirectory() + "/MovieEffects");
    if (!folder.exists()) {
      folder.mkdir();
    }
    outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MovieEffects/" + new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + ".mp4";

    // Every case builds the pipeline the same way and differs only in which filters it adds, in
    // order, plus a looping sound for cases 1 to 4. A value outside 0 to 15 builds nothing and
    // leaves the previous pipeline in place.
    switch (effectType) {
      case 0:
          pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
          pipelineBuilder.recordTo(outputPath, true, true);
          pipeline = pipelineBuilder.build(renderView);
          break;
      case 1:
          pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
          pipelineBuilder.addFilter(new AssetFilter(this, "dino"));
          pipelineBuilder.recordTo(outputPath, true, true);
          pipeline = pipelineBuilder.build(renderView);
          playSound(R.raw.dinosound);
          break;
      case 2:
          pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
          pipelineBuilder.addFilter(new ZombieFilter());
          pipelineBuilder.addFilter(new AssetFilter(this, "zombie"));
          pipelineBuilder.recordTo(outputPath, true, true);
          pipeline = pipelineBuilder.build(renderView);
          playSound(R.raw.scary);
          break;
      case 3:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new AssetFilter(this, "gun1"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        playSound(R.raw.machinenew);
        break;
      case 4:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new AssetFilter(this, "gun2"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        playSound(R.raw.machine4);
        break;
      case 5:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new MirrorOneFilter());
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 6:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new MirrorTwoFilter());
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 7:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new AssetFilter(this, "neon"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 8:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new DiscoOneFilter());
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 9:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new DiscoTwoFilter());
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 10:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new AssetFilter(this, "butterfly"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 11:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new WavesFilter());
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 12:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new AssetFilter(this, "bubble"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 13:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new VhsFilter());
        pipelineBuilder.addFilter(new AssetFilter(this, "noise"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 14:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new AssetFilter(this, "filmstrip_horizontal"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      case 15:
        pipelineBuilder = CameraPipelines.create(camera, camera.getParameters().getPreviewSize());
        pipelineBuilder.addFilter(new AssetFilter(this, "filmstrip_vertical"));
        pipelineBuilder.recordTo(outputPath, true, true);
        pipeline = pipelineBuilder.build(renderView);
        break;
      default:
        break;
    }
    // If a pipeline held several recorders, the last one would win.
    for (Renderer renderer : pipeline.renderers) {
      if (renderer instanceof VideoRecorder) {
        videoRecorder = (VideoRecorder) renderer;
      }
    }
    // A new listener is attached to each new recorder; runOnUiThread runs the posted runnable at
    // once when the call already comes from the main thread, as it does from the record button.
    videoRecorder.listener = new RecorderListener() {
      @Override
      public void onStart() {
        runOnUiThread(new RecordingStartedRunnable(this));
        Log.e("Camera", "onStart");
      }
    };
  }

  /**
   * Passes raw sensor angles through roundOrientation and stores the result in the outer
   * orientation field; readings of ORIENTATION_UNKNOWN are dropped.
   */
  public class OrientationListener extends OrientationEventListener {

    public OrientationListener(Context context) {
      super(context);
    }

    @Override public void onOrientationChanged(int i) {
      if (i == ORIENTATION_UNKNOWN) {
        return;
      }
      orientation = roundOrientation(i, orientation);
    }
  }

  /**
   * @param orientation Current orientation - will be very close to lastOrientation. Noise and
   * accuracy errors can cause this to jitter a bit - so we need to smooth it out.
   * @param lastOrientation Most recent previously reported orientation - will be one of:
   * {@link OrientationEventListener#ORIENTATION_UNKNOWN} or 0, 90, 180, 270.
   * @return The new orientationEvent - one of 0, 90, 180, 270
   */
  private int roundOrientation(int orientation, int lastOrientation) {
    int newOrientation = lastOrientation;

    boolean hasChanged = lastOrientation == OrientationEventListener.ORIENTATION_UNKNOWN;
    if (!hasChanged) {
      // The distance is measured around the circle: from 0 to a reading of 340, the raw 340
      // becomes min(340, 20) = 20, so the angle stays 0.
      int dist = Math.abs(orientation - lastOrientation);
      dist = Math.min(dist, 360 - dist);
      // A 50 degree threshold: with a last value of 90, a reading of 130 keeps 90, while 140 moves
      // on.
      hasChanged = dist >= 50;
    }

    if (hasChanged) {
      // Rounds to the nearest quarter turn: 140 gives 185 / 90 * 90 = 180, 300 gives 270, and 350
      // gives 360 % 360 = 0.
      int newRoundedOrientation = ((orientation + 45) / 90 * 90) % 360;
      newOrientation = newRoundedOrientation;
    }

    return newOrientation;
  }

  /**
   * Disables the orientation readings and frees the camera and sound player while the screen is
   * hidden, then stops any recording.
   */
  @Override public void onPause() {
    super.onPause();
    orientationListener.disable();
    releaseCamera();
    releasePlayer();
    stopRecording();
  }

  /**
   * Stops the preview and frees the camera; nulling the field turns repeated calls, such as those
   * from startEffect, the switch button and onPause, into no-ops.
   */
  public final void releaseCamera() {
    if (camera == null) {
      return;
    }

    camera.stopPreview();
    camera.release();
    camera = null;
  }

  /**
   * Stops and frees the player, then nulls the field so later calls do nothing and the next
   * playSound or onResume creates a new player.
   */
  public final void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * Plays a raw resource on a loop. startEffect releases the player just before, so here a fresh
   * player receives the data source.
   */
  public final void playSound(int soundId) {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    try {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://" + getPackageName() + "/" + soundId));
      mediaPlayer.prepare();
      mediaPlayer.setLooping(true);
      mediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Calls b with the ad unit string and a newly built request object, but only while a() on the ad
   * object returns false.
   */
  public final void loadRewardedAd() {
    if (!((mj) rewardedAd).a()) {
      ((mj) rewardedAd).b("ca-app-pub-0000000000000000/0000000000",
              new c.c.b.a.a.c_2.a_2().a());
    }
  }

  /**
   * Shows a thank-you dialog, sets adUnlocked to "yes" and writes 0 to the counter, so the next
   * four start taps skip the check.
   */
  @Override public void z0(hj reward) {
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
    builder.setTitle("");
    builder.setCancelable(false);
    builder.setMessage("Thank You !! Now Enjoy the App.");
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

      }
    });

    androidx.appcompat.app.AlertDialog alert = builder.create();
    alert.show();
    adUnlocked = "yes";
    SharedPreferences.Editor editor = getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
    editor.putInt("prefadcount", 0);
    editor.apply();
  }

  @Override public void y0() {

  }

  @Override public void z() {

  }

  /**
   * Calls loadRewardedAd, so a new request is made each time this method runs.
   */
  @Override public void A() {
    loadRewardedAd();
  }

  @Override public void e0(int i) {

  }

  @Override public void C() {

  }

  @Override public void D() {
  }

  @Override public void x() {
  }
}
