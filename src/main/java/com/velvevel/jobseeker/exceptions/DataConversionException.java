/*
 * A RestException that carries a CommonExceptionModel read from the error body. The RetrofitError
 * constructor fills the model at once; after the no-argument constructor, getModel returns null
 * until setModel runs.
 */
package com.velvevel.jobseeker.exceptions;

import com.velvevel.jobseeker.models.exceptions.CommonExceptionModel;

import retrofit.RetrofitError;

public class DataConversionException extends RestException{

    private CommonExceptionModel model;

    public DataConversionException(RetrofitError retrofitError) {
        super(retrofitError);
        setModel();
    }

    public DataConversionException(){
    }


    /**
     * Deserializes only while the model is still null, so repeated calls keep the first result.
     */
    public void setModel(){
        if(model==null){
            model = (CommonExceptionModel) deserializeModel(CommonExceptionModel.class);
        }
    }

    public CommonExceptionModel getModel(){
        return model;
    }
}
