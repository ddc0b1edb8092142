/*
 * Runnable that calls execute only while its weakly held referent passes the WeakHolder isAlive
 * check, printing any exception execute throws. execute does nothing unless a subclass overrides
 * it.
 */
package com.torsano.visitor.timer;

import com.torsano.visitor.base.WeakHolder;

/**
 *WeakTask 弱引用任务，引用对象失效时不执行
 */

public class WeakTask<T> extends WeakHolder implements Runnable{


    public WeakTask(Object referent) {
        super(referent);
    }

    public void run(){
        if(isAlive()){
            try{
                execute();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void execute(){
        //do nothing
    }
}
