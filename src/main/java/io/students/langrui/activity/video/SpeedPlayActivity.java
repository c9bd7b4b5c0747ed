package io.students.langrui.activity.video;

/**
 * The player under its older name: the same screen as NewSpeedPlayActivity.
 */
public class SpeedPlayActivity extends NewSpeedPlayActivity {
}
