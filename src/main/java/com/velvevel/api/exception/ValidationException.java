package com.velvevel.api.exception;

import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.api.models.ValidationModel;

/**
 * The ValidationException class is the top level exception that is thrown when
 * a resource returns with status code 400.
 */
public class ValidationException extends RestException {

    /** The validation model. */
    private ValidationModel model;

    /**
     * Instantiates a new instance of the ValidationException class.
     * @see RestException.RestException
     */
    public ValidationException(HttpResponseEntity entity) {
        // The constructor of the superclass has already stored a generic model, which is replaced
        // below by the typed ValidationModel.
        super(entity);

        ValidationModel model = entity.getResponse(ValidationModel.class);
        this.setModel(model);
    }

}
