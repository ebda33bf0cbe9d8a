CREATE TABLE example_user (id BIGINT PRIMARY KEY, name VARCHAR(64));
INSERT INTO example_user VALUES (1, '张三');
