/*
 * Only records the host activity given to init; its private load method has an empty body.
 */
package org.cocos2dx.javascript.rq.TA;

import org.cocos2dx.javascript.AppActivity;

public class TABrActivity{
    public AppActivity target_taBr;

    public void init(AppActivity target){
        target_taBr = target;
    }

    private void loadAd (){
    }
}
