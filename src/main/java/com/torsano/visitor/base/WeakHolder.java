/*
 * Weak reference wrapper whose isAlive check treats a collected referent as dead, an Activity as
 * dead once it is finishing, and any other object as alive while it is still referenced.
 */
package com.torsano.visitor.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 弱引用对象
 *
 */

public class WeakHolder<T> {


    private WeakReference<T> ref;

    public WeakHolder(T referent) {
        this.ref = new WeakReference<T>(referent);
    }

    public T get(){
        return ref == null ? null : ref.get();
    }

    public boolean isAlive(){
        T referent = get();
        boolean alive = true;
        if(referent == null){
            alive = false;
        }else{
            try{
                if((referent instanceof Activity || referent instanceof BActivity)){
                    alive = referent != null && !((Activity) referent).isFinishing();
                }
            }catch (Exception e){
                // Any exception from the check is printed and leaves the result as alive.
                e.printStackTrace();
            }
        }
        return alive;
    }

}
