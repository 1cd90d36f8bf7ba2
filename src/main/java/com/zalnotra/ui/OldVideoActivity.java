package com.zalnotra.ui;

/**
 * The classroom screen of the recording of a class played back. The live-class service opens it once a room is joined,
 * which its stand-in never does; its countdown tasks run on it.
 */
public class OldVideoActivity extends TKBaseActivity {
}
