/*
 * Base for the request managers: a subclass sets url and fills mapParams, then calls one of the
 * three get methods. Each posts the map, reads the state and message keys into the shared
 * simpleEntity, and for getResult or getListResult also decodes the result key into the requested
 * type. Failures are reported through ExceptionService and turned into a user-facing message, so
 * callers get an entity back rather than an exception.
 */
package rq.android.carand.managers;

import java.util.List;
import java.util.Map;

import rich.carand.exception.HttpPostException;
import rich.carand.exception.JsonException;
import rich.carand.service.ExceptionService;
import rich.carand.util.HttpUtil;
import rich.carand.util.JsonUtil;

import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

public class BaseManager {
    /**
     * One instance per manager, reused by every call; getSimpleResult returns this same object
     * each time, so a later call overwrites what an earlier caller holds.
     */
    private HttpResultSimpleEntity simpleEntity=new HttpResultSimpleEntity();
	protected String url;
	/**
	 * Not cleared here, so keys put by an earlier call on the same manager are still sent with
	 * later requests.
	 */
	protected Map<String, String> mapParams;
    private String json="";

	private void initResultEntity() {
        // Reset first so that, if the post or parsing throws, the entity does not keep showing the
        // previous call's success.
        simpleEntity.setState(false);
		// Sits outside the try, so a failure from the post itself reaches the callers' handlers
		// unwrapped instead of becoming a JsonException.
		json = HttpUtil.post(url, mapParams);
		try {
            boolean state=JsonUtil.toObjectByKey(json,"state",boolean.class);
            String message=JsonUtil.getJsonStringByKey(json,"message");
            simpleEntity.setState(state);
            simpleEntity.setMessage(message);
		} catch (Exception e) {
			// Any parse failure is rethrown as a JsonException with the raw response text prepended,
			// so the logged exception shows what the server sent.
			throw new JsonException(json + "解析json异常", e);
		}
	}
	
	protected HttpResultSimpleEntity getSimpleResult() {
        try {
            this.initResultEntity();
        }catch(HttpPostException e){
            ExceptionService.postException(e, 2);
            simpleEntity.setMessage("网络请求异常，请稍后重试");
        }catch (JsonException e){
            ExceptionService.postException(e, 2);
            simpleEntity.setMessage("Json解析异常，请连续管理员");
        }catch (Exception e){
            ExceptionService.postException(e, 2);
            simpleEntity.setMessage("未捕获异常，请联系管理员");
        }
		return this.simpleEntity;
	}
	
	protected <T> HttpResultEntity<T> getResult(Class<T> clazz) {
        HttpResultEntity<T> result=new HttpResultEntity<T>();
        try {
            this.initResultEntity();
            // Decoded outside initResultEntity's wrapping; if this or the post fails, result stays
            // the fresh entity with only its message set.
            T resultObj=JsonUtil.toObjectByKey(json, "result", clazz);
            result=new HttpResultEntity<T>(simpleEntity);
            result.setResult(resultObj);
        }catch(HttpPostException e){
            ExceptionService.postException(e, 2);
            result.setMessage("网络请求异常，请稍后重试");
        }catch (JsonException e){
            ExceptionService.postException(e, 2);
            result.setMessage("Json解析异常，请联系管理员");
        }catch (Exception e){
            ExceptionService.postException(e, 2);
            result.setMessage("未捕获异常，请联系管理员");
        }
		return result;
	}
	protected <T> HttpResultEntity<List<T>> getListResult(Class<T> clazz) {
        HttpResultEntity<List<T>> result=new HttpResultEntity<List<T>>();
        try {
            this.initResultEntity();
            List<T> resultObj=JsonUtil.toListByKey(json, "result", clazz);
            result=new HttpResultEntity<List<T>>(simpleEntity);
            result.setResult(resultObj);
        }catch(HttpPostException e){
            ExceptionService.postException(e, 2);
            result.setMessage("网络请求异常，请稍后重试");
        }catch (JsonException e){
            ExceptionService.postException(e, 2);
            result.setMessage("Json解析异常，请连续管理员");
        }catch (Exception e){
            ExceptionService.postException(e, 2);
            result.setMessage("未捕获异常，请联系管理员");
        }
		return result;
	}
}
