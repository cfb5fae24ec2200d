package com.braneza.receiver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * Deep copies: the object and everything it refers to are copied, so changes to the copy never
 * reach the original.
 */
public class Clone {

    /**
     * Copies obj through Java serialization; obj and all it refers to must be Serializable.
     * A copy that cannot be made is reported as an InstantiationException whose cause says why.
     */
    public static Object deepClone(Object obj) throws IllegalAccessException, InstantiationException,
            InvocationTargetException, NoSuchMethodException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            Object copy = in.readObject();
            in.close();
            return copy;
        } catch (IOException | ClassNotFoundException e) {
            InstantiationException failure = new InstantiationException("cannot copy " + obj.getClass().getName());
            failure.initCause(e);
            throw failure;
        }
    }
}
