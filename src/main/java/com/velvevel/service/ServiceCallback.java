/*
 * Receives the completion broadcast whose action is a request id and loads the ServiceResult saved
 * under that id. By status, it passes the model to handleSuccessResult or handleErrorResult. A
 * success model reaches the handler only if it is an instance of the type given to the
 * constructor; otherwise it is logged. The stored result is then deleted, so a repeat broadcast
 * for the same id finds nothing.
 */
package com.velvevel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvevel.jobseeker.utilities.Log;

import java.io.Serializable;

public abstract class ServiceCallback<T extends Object> extends BroadcastReceiver
{
    private Class resultType;


    public ServiceCallback(Class resultType)
    {
        this.resultType = resultType;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ServiceResult result = ServiceResult.findOne(intent.getAction(), context.getApplicationContext(), ServiceResult.class);

        if (result != null)
        {
            Serializable model = result.getModel();

            if (result.getStatus() == ServiceResultStatus.SUCCESS)
            {
                if (resultType.isAssignableFrom(model.getClass()))
                {
                    handleSuccessResult((T)model);
                }
                else
                {
                    Log.e("ServiceCallback", String.format("ServiceResult was expecting result of type %s but got result of type %s", resultType, model.getClass()));
                }
            }
            else if (result.getStatus() == ServiceResultStatus.ERROR)
                handleErrorResult((Exception)model);

            result.delete(context.getApplicationContext());
        }
    }

    public abstract void handleSuccessResult(T model);

    public abstract void handleErrorResult(Exception e);
}
