package cn.com.galtatia.core.dao;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * MyBatis session of the application's SqlSessionFactory: ibatisDao.selectList("namespace.id",
 * params) and the like.
 */
@Repository
public class IbatisDao extends SqlSessionTemplate {

	/**
	 * SqlSessionTemplate has no no-argument constructor, so the factory must come in through this
	 * one.
	 */
	@Autowired
	public IbatisDao(SqlSessionFactory sqlSessionFactory) {
		super(sqlSessionFactory);
	}

}
