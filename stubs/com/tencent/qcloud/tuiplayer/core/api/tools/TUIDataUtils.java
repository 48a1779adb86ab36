/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.tools;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import java.util.ArrayList;
import java.util.List;

public class TUIDataUtils {
    /**
     * A new source of the same class, with the same ext view type and ext info, attached to no
     * view. The class needs a constructor without arguments.
     */
    @SuppressWarnings("unchecked")
    public static <T extends TUIPlaySource> T copyModel(T model) {
        try {
            T copy = (T) model.getClass().getDeclaredConstructor().newInstance();
            copy.setExtViewType(model.getExtViewType());
            copy.setExtInfo(model.getExtInfo());
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot copy " + model.getClass(), e);
        }
    }

    public static <T extends TUIPlaySource> List<T> copyModels(List<T> models) {
        List<T> copies = new ArrayList<>();
        for (T model : models) {
            copies.add(copyModel(model));
        }
        return copies;
    }
}
