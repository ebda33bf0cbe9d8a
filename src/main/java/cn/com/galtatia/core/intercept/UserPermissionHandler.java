/*
 * Fills a RequestModel from the handler method's UserPermission annotation. control is set true
 * first, so a method without the annotation stays controlled while its name, open and log keep the
 * model's own defaults; an annotation overrides all four values.
 */
package cn.com.galtatia.core.intercept;

import cn.com.galtatia.core.annotation.UserPermission;
import cn.com.galtatia.core.entity.RequestModel;

import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;

@Component
public class UserPermissionHandler {

	public void excute(RequestModel model, HandlerMethod handler) {
		model.setControl(true);
		UserPermission permission = handler.getMethodAnnotation(UserPermission.class);
		
		if(permission!=null){
			model.setName(permission.name());
			model.setOpen(permission.open());
			model.setControl(permission.control());
			model.setLog(permission.log());
		}

	}
}
