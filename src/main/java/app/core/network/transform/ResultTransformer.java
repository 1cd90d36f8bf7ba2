package app.core.network.transform;

import com.qualera.base.NewBaseBean;
import com.qualera.http.exception.ServerException;

import io.reactivex.functions.Function;

/**
 * Unwraps the result of a successful envelope; any other code ends the stream with a
 * ServerException carrying the server's code and message.
 */
public class ResultTransformer<T> implements Function<NewBaseBean<T>, T> {
    @Override
    public T apply(NewBaseBean<T> bean) {
        if (!bean.isOk()) {
            throw new ServerException(bean.getCode(), bean.getMsg());
        }
        return bean.getResult();
    }
}
