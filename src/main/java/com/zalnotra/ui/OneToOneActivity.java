package com.zalnotra.ui;

/**
 * The classroom screen of a one-to-one class. The live-class service opens it once a room is joined,
 * which its stand-in never does; its countdown tasks run on it.
 */
public class OneToOneActivity extends TKBaseActivity {
}
