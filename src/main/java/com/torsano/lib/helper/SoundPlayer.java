package com.torsano.lib.helper;

public class SoundPlayer {
}
