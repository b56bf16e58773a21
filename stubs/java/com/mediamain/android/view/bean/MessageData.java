// Stand-in for the TuiA ad SDK (not the real SDK): only the members this project calls.
package com.mediamain.android.view.bean;

public class MessageData {
}
