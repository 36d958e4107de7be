/*
 * Audio track of a recording. prepare configures an AAC codec. startRecording opens the
 * microphone, starts the codec and launches a thread that reads fixed chunks and encodes them
 * until the volatile recording flag drops. The thread then sends end of stream, which makes
 * MediaEncoder release the codec and report to the muxer. stop clears the flag and joins that
 * thread.
 */
package app.video.effects.recorder.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;

/** Records the microphone, mono 16-bit PCM at 44.1 kHz, to AAC on its own thread. */
public class AudioEncoder extends MediaEncoder {
  private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
  private static final int SAMPLE_RATE = 44100;
  /**
   * Bytes per read: 1024 16-bit mono samples, about 23 ms at 44.1 kHz.
   */
  private static final int CHUNK = 2048;
  public Thread audioThread;
  private AudioRecord audioRecord;

  public AudioEncoder(MuxerWrapper muxer, EncoderListener listener) {
    super(muxer, listener);
    // Registering here makes the muxer count this encoder before any track is added.
    muxer.audioEncoder = this;
  }

  @Override public void prepare() throws IOException {
    MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, 1);
    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, CHUNK);
    codec = MediaCodec.createEncoderByType(MIME);
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
  }

  @Override public boolean startRecording() {
    // At least two chunks of buffer, even when the device minimum is smaller.
    int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT), 2 * CHUNK);
    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    audioRecord.startRecording();
    // Starts the codec and sets recording before the thread starts, so the loop runs from its
    // first check.
    super.startRecording();
    audioThread = new Thread(this::record, "audio-encoder");
    audioThread.start();
    return true;
  }

  private void record() {
    byte[] pcm = new byte[CHUNK];
    long samples = 0;
    while (recording) {
      int read = audioRecord.read(pcm, 0, CHUNK);
      if (read > 0) {
        // The timestamp comes from the samples sent so far, e.g. after 44100 samples it is
        // 1,000,000 µs.
        encode(pcm, read, samples * 1_000_000 / SAMPLE_RATE, false);
        // Two bytes per 16-bit sample.
        samples += read / 2;
      }
    }
    // A zero-length input flagged as end of stream; its drain stops and releases the codec.
    encode(pcm, 0, samples * 1_000_000 / SAMPLE_RATE, true);
    audioRecord.stop();
    audioRecord.release();
  }

  /** Ends the recording and waits until the last sample is written. */
  @Override public void stop() {
    recording = false;
    try {
      if (audioThread != null) {
        // Waits until the thread has sent end of stream and released the microphone.
        audioThread.join();
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
