package com.torsano.jalrevio.base;

import com.torsano.cbase.ui.ActionBarActivity;

/**
 * 社区页面的公共父类，带公共头部
 */
public abstract class CommunityActivity extends ActionBarActivity {
}
